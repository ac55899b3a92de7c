// Stand-in for the game's block shape.
package net.minecraft.world.phys.shapes;

import net.minecraft.world.phys.AABB;

public record VoxelShape(AABB... boxes) {
    public interface BoxConsumer {
        void consume(double minX, double minY, double minZ, double maxX, double maxY, double maxZ);
    }

    /**
     * The game's method takes Shapes.DoubleLineConsumer rather than this nested interface.
     */
    public void forAllBoxes(BoxConsumer action) {
        for (AABB b : boxes) {
            action.consume(b.minX(), b.minY(), b.minZ(), b.maxX(), b.maxY(), b.maxZ());
        }
    }
}
