package com.taldetec.bedrockcraft;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Decides whether a world block survives a chunk conversion: air, never-converted blocks and small blocks
 * are kept, always-converted blocks are replaced.
 */
public final class ConversionRules {

    /** Blocks whose shape volume stays below this survive conversion (thin snow, carpets, torches...). */
    public static final double SMALL_BLOCK_MAX_VOLUME = 0.3;

    /**
     * Results are cached per block from its default-state shape, so all states of a block share
     * one result.
     */
    private static final Map<Block, Boolean> SMALL_BLOCKS = new ConcurrentHashMap<>();

    private ConversionRules() {}

    public static boolean isKept(final BlockState state) {
        // The never-converted tag is checked first, so it wins when a block carries both tags.
        if (state.isAir() || state.is(ModBlockTags.NEVER_CONVERTED)) {
            return true;
        }
        if (state.is(ModBlockTags.ALWAYS_CONVERTED)) {
            return false;
        }
        if (state.getBlock() instanceof SnowLayerBlock) {
            // Layers 1 to 8 give volumes 0.125 to 1.0. One or two layers are kept, and three
            // layers (0.375) convert.
            return state.getValue(SnowLayerBlock.LAYERS) / 8.0 < SMALL_BLOCK_MAX_VOLUME;
        }

        return SMALL_BLOCKS.computeIfAbsent(
                state.getBlock(),
                block -> shapeVolume(block) < SMALL_BLOCK_MAX_VOLUME
        );
    }

    /** The volume of the block's default-state shape; 1.0 if the shape can't be computed. */
    public static double shapeVolume(final Block block) {
        final VoxelShape shape;
        try {
            shape = block.defaultBlockState().getShape(EmptyBlockGetter.INSTANCE, BlockPos.ZERO);
        } catch (final RuntimeException e) {
            // A shape that needs a real world is treated as a full block
            Constants.LOG.debug("Could not get the shape of {}, treating it as a full block", block, e);
            return 1.0;
        }

        // A one-element array holds the sum because the lambda cannot assign a local. An empty
        // shape sums to 0.0, so such blocks count as small. A carpet, 1 × 1/16 × 1 = 0.0625, is
        // kept.
        final double[] volume = {0.0};
        shape.forAllBoxes((minX, minY, minZ, maxX, maxY, maxZ) ->
                volume[0] += (maxX - minX) * (maxY - minY) * (maxZ - minZ));
        return volume[0];
    }
}
