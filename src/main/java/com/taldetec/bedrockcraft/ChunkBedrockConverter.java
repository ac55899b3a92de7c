package com.taldetec.bedrockcraft;

import net.minecraft.core.BlockPos;
import net.minecraft.core.SectionPos;
import net.minecraft.server.level.ServerChunkCache;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.LevelChunkSection;
import net.minecraft.world.level.pathfinder.PathTypeCache;
import net.minecraft.world.phys.AABB;

/** Replaces every block of a chunk that {@link ConversionRules} doesn't keep with bedrock. */
final class ChunkBedrockConverter {

    /** setBlock flags without neighbor or client updates; clients get the change through blockChanged. */
    private static final int FLAGS = 816;

    private ChunkBedrockConverter() {}

    /**
     * Replaces the chunk's convertible blocks with bedrock without neighbor updates.
     * Returns how many blocks actually changed.
     */
    static int convert(final ServerLevel level, final LevelChunk chunk) {
        final BlockState bedrock = Blocks.BEDROCK.defaultBlockState();
        final ChunkPos chunkPos = chunk.getPos();
        final LevelChunkSection[] sections = chunk.getSections();
        final ServerChunkCache chunkSource = level.getChunkSource();
        final PathTypeCache pathTypeCache = level.getPathTypeCache();
        final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
        int converted = 0;

        for (int sectionIndex = 0; sectionIndex < sections.length; sectionIndex++) {
            final LevelChunkSection section = sections[sectionIndex];
            // Cheap skip: a section with no convertible state costs one palette check.
            if (section.hasOnlyAir() || !section.maybeHas(ChunkBedrockConverter::convertsToBedrock)) {
                continue;
            }
            // Section Y counts in 16-block steps, so section Y -4 starts at block Y -64.
            final int sectionMinY = SectionPos.sectionToBlockCoord(chunk.getSectionYFromSectionIndex(sectionIndex));
            for (int localY = 0; localY < 16; localY++) {
                for (int localZ = 0; localZ < 16; localZ++) {
                    for (int localX = 0; localX < 16; localX++) {
                        final BlockState state = section.getBlockState(localX, localY, localZ);
                        if (!convertsToBedrock(state)) {
                            continue;
                        }
                        // The mutable position is reused for every block, so nothing may keep it
                        // past this iteration.
                        pos.set(chunkPos.getBlockX(localX), sectionMinY + localY, chunkPos.getBlockZ(localZ));
                        // Only pay for an immutable copy when the old block has a block entity.
                        final BlockPos target = state.hasBlockEntity() ? pos.immutable() : pos;
                        // Blocks are counted and sent to clients only when setBlock reports a
                        // change.
                        if (level.setBlock(target, bedrock, FLAGS, 0)) {
                            // Send the change to clients and drop cached path types
                            chunkSource.blockChanged(target);
                            pathTypeCache.invalidate(target);
                            converted++;
                        }
                    }
                }
            }
        }

        // The pearl scan costs an entity lookup over the whole column, so it is skipped when
        // nothing changed.
        if (converted > 0) {
            // Ender pearls now stuck inside bedrock are discarded
            discardEnderPearlsInsideBlocks(level, chunk);
        }
        return converted;
    }

    /**
     * Bedrock is excluded so setBlock is never called for it, and sections that are already all
     * bedrock fail the palette check.
     */
    private static boolean convertsToBedrock(final BlockState state) {
        return !state.is(Blocks.BEDROCK) && !ConversionRules.isKept(state);
    }

    /**
     * The box spans the full world height. The max corners get +1 because the last block column
     * and top layer must be covered. For example, chunk X 0..15 becomes box X 0 to 16.
     */
    private static void discardEnderPearlsInsideBlocks(final ServerLevel level, final LevelChunk chunk) {
        final ChunkPos chunkPos = chunk.getPos();
        final AABB column = new AABB(
                chunkPos.getMinBlockX(), level.getMinY(), chunkPos.getMinBlockZ(),
                chunkPos.getMaxBlockX() + 1, level.getMaxY() + 1, chunkPos.getMaxBlockZ() + 1
        );
        for (final ThrownEnderpearl pearl : level.getEntitiesOfClass(ThrownEnderpearl.class, column)) {
            final BlockPos pearlPos = pearl.blockPosition();
            // The entity lookup can return pearls whose box overlaps the column from a
            // neighbouring chunk. The chunk check keeps this chunk's block states from being
            // queried at their positions.
            if (ChunkPos.containing(pearlPos).equals(chunkPos) && chunk.getBlockState(pearlPos).is(Blocks.BEDROCK)) {
                pearl.discard();
            }
        }
    }
}
