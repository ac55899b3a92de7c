package com.taldetec.bedrockcraft;

import net.minecraft.core.BlockPos;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.state.BlockState;

/** Platform-neutral core: turns the chunk of a broken block into bedrock. */
public final class BedrockCraft {

    /**
     * One queue serves every dimension. Entries are keyed by dimension and chunk, so breaks from
     * different levels never merge.
     */
    private static final ChunkConversionQueue QUEUE = new ChunkConversionQueue();

    private BedrockCraft() {}

    /**
     * Call after a player broke a block, from whatever platform event exists (Fabric's AFTER event).
     */
    public static void onBlockBroken(final ServerLevel level, final BlockPos pos, final BlockState brokenState) {
        // A confirmed entry always converts its chunk. Once one exists, later breaks in that chunk
        // are not recorded.
        QUEUE.enqueue(level, pos, brokenState, true);
    }

    /**
     * Call before a player breaks a block. This queues an unconfirmed entry that the tick processor drops if
     * the block is still unchanged, so a cancelled break leaves the chunk untouched.
     */
    public static void onBlockBreakAttempt(final ServerLevel level, final BlockPos pos, final BlockState stateBeforeBreak) {
        QUEUE.enqueue(level, pos, stateBeforeBreak, false);
    }

    /** Call once per finished server tick: processes everything broken since the last one. */
    public static void onServerTickEnd(final MinecraftServer server) {
        QUEUE.process(server);
    }

    /** Call when the server stops so nothing stale lingers. */
    public static void onServerStopped() {
        // This discards pending breaks without processing them, so breaks from after the last tick
        // never convert.
        QUEUE.clear();
    }
}
