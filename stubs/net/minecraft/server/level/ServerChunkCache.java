// Stand-in for the game's server chunk source.
package net.minecraft.server.level;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.chunk.LevelChunk;

public class ServerChunkCache {
    public final Map<ChunkPos, LevelChunk> loaded = new HashMap<>();
    public final Set<BlockPos> sentToClients = new LinkedHashSet<>();

    public LevelChunk getChunkNow(int x, int z) { return loaded.get(new ChunkPos(x, z)); }

    /**
     * Only records; the game queues it in the chunk holder.
     */
    public void blockChanged(BlockPos pos) { sentToClients.add(pos.immutable()); }
}
