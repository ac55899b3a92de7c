// Stand-in for the game's block state: one shared instance per block and value.
package net.minecraft.world.level.block.state;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.properties.IntegerProperty;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.shapes.VoxelShape;

public record BlockState(Block block, int value) {
    public Block getBlock() { return block; }
    public boolean isAir() { return block == Blocks.AIR; }
    public boolean is(Block other) { return block == other; }
    public boolean is(TagKey<Block> tag) { return block.tags.contains(tag); }
    /**
     * Unlike the game, the property is ignored in both; a value the block lacks throws
     * ArrayIndexOutOfBoundsException.
     */
    public int getValue(IntegerProperty property) { return value; }
    public BlockState setValue(IntegerProperty property, int newValue) { return block.stateWithValue(newValue); }
    public VoxelShape getShape(EmptyBlockGetter level, BlockPos pos) { return block.getShape(level, pos); }
    public boolean hasBlockEntity() { return false; }

    /** Water is the only fluid here. */
    public FluidState getFluidState() {
        return new FluidState((block == Blocks.WATER ? block : Blocks.AIR).defaultBlockState());
    }
}
