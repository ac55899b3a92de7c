// Stand-in for the game's block.
package net.minecraft.world.level.block;

import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

public class Block {
    private final String name;
    private final VoxelShape shape;
    private final BlockState[] states;
    /** Bound as loading a data pack binds them. */
    public Set<TagKey<Block>> tags = Set.of();

    public Block(String name, VoxelShape shape) { this(name, shape, 1); }

    /** One state for each property value from 1. */
    protected Block(String name, VoxelShape shape, int values) {
        this.name = name;
        this.shape = shape;
        states = new BlockState[values];
        for (int i = 0; i < values; i++) {
            states[i] = new BlockState(this, i + 1);
        }
    }

    public BlockState defaultBlockState() { return states[0]; }
    public BlockState stateWithValue(int value) { return states[value - 1]; }

    /**
     * All states share this shape; the game's snow shape grows with its layers.
     */
    public VoxelShape getShape(EmptyBlockGetter level, BlockPos pos) { return shape; }

    @Override
    public String toString() { return name; }
}
