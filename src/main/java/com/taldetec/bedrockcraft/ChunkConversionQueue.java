/*
 * Collects block breaks per dimension and chunk, then converts each affected chunk at most once
 * per processing pass. enqueue files a break under its chunk key; process swaps out the pending
 * map and runs the bedrock conversion for each loaded chunk with at least one break that took
 * effect. clear drops everything pending.
 */
package com.taldetec.bedrockcraft;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

import org.jspecify.annotations.Nullable;

/**
 * Accepts break events from platform callbacks and coalesces expensive chunk conversion to once per server
 * tick, keeping the gameplay callback path small.
 */
final class ChunkConversionQueue {

    private record ChunkKey(ResourceKey<Level> dimension, ChunkPos pos) {}

    /**
     * A null stateBefore marks a confirmed break; otherwise it holds the state seen before an
     * attempt that might be cancelled.
     */
    private record BlockBreak(BlockPos pos, @Nullable BlockState stateBefore) {
        boolean isConfirmed() {
            return stateBefore == null;
        }

        boolean tookEffect(final LevelChunk chunk) {
            // States are compared by reference; any change at pos since the attempt counts as the
            // break having happened.
            return stateBefore == null || chunk.getBlockState(pos) != stateBefore;
        }
    }

    private Map<ChunkKey, List<BlockBreak>> pending = new LinkedHashMap<>();

    /** Records a break. Unconfirmed attempts keep the state before, so a cancelled break can be detected. */
    void enqueue(final ServerLevel level, final BlockPos pos, final BlockState brokenState, final boolean confirmed) {
        // Air and pure fluid blocks, whose state equals their own fluid's block form, never
        // trigger a conversion.
        if (brokenState.isAir() || brokenState == brokenState.getFluidState().createLegacyBlock()) {
            return;
        }

        final ChunkKey key = new ChunkKey(level.dimension(), ChunkPos.containing(pos));
        final List<BlockBreak> breaks = pending.computeIfAbsent(key, ignored -> new ArrayList<>(1));
        final boolean alreadyConfirmed = breaks.stream().anyMatch(BlockBreak::isConfirmed);

        // One confirmed break already guarantees conversion, so later entries for that chunk add
        // nothing.
        if (!alreadyConfirmed) {
            breaks.add(new BlockBreak(pos.immutable(), confirmed ? null : brokenState));
        }
    }

    /** Processes the full batch for this tick and does nothing if nothing broke. */
    void process(final MinecraftServer server) {
        if (pending.isEmpty()) {
            return;
        }

        // Swapping before iterating sends breaks enqueued during conversion to the next pass, not
        // the map being walked.
        final Map<ChunkKey, List<BlockBreak>> batch = pending;
        pending = new LinkedHashMap<>();

        batch.forEach((key, breaks) -> {
            final ServerLevel level = server.getLevel(key.dimension());
            if (level == null) {
                return;
            }

            // An unloaded chunk is skipped and its breaks are dropped with the batch.
            final LevelChunk chunk = level.getChunkSource().getChunkNow(key.pos().x(), key.pos().z());
            if (chunk == null || breaks.stream().noneMatch(blockBreak -> blockBreak.tookEffect(chunk))) {
                return;
            }

            final int changed = ChunkBedrockConverter.convert(level, chunk);
            Constants.LOG.debug("Changed {} blocks in chunk {} of {}", changed, key.pos(), key.dimension().identifier());
        });
    }

    void clear() {
        pending = new LinkedHashMap<>();
    }
}
