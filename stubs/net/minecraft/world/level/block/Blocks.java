// Stand-in for the game's blocks: only those the example and tests use.
package net.minecraft.world.level.block;

import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public final class Blocks {
    public static final VoxelShape FULL = new VoxelShape(new AABB(0, 0, 0, 1, 1, 1));
    public static final Block AIR = new Block("air", new VoxelShape());
    public static final Block BEDROCK = new Block("bedrock", FULL);
    public static final Block STONE = new Block("stone", FULL);
    public static final Block WATER = new Block("water", new VoxelShape());
    public static final Block WHITE_CARPET = new Block("white_carpet", new VoxelShape(new AABB(0, 0, 0, 1, 0.0625, 1)));
    /**
     * The game's torch box spans 0.375 to 0.625 across and 0.625 high, so it is slightly larger
     * than this one.
     */
    public static final Block TORCH = new Block("torch", new VoxelShape(new AABB(0.4, 0, 0.4, 0.6, 0.6, 0.6)));
    public static final Block SNOW = new SnowLayerBlock("snow");
}
