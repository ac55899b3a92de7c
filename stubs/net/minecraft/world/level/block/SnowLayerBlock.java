// Stand-in for the game's snow layer block: 1 to 8 layers.
package net.minecraft.world.level.block;

import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

public class SnowLayerBlock extends Block {
    public static final IntegerProperty LAYERS = new IntegerProperty("layers");

    public SnowLayerBlock(String name) { super(name, new VoxelShape(new AABB(0, 0, 0, 1, 0.125, 1)), 8); }
}
