// Stand-in for the game's server level, Y 0 to 31; pearls are its only entities.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.pathfinder.PathTypeCache;
import net.minecraft.world.phys.AABB;

public class ServerLevel extends Level {
    public final List<ThrownEnderpearl> pearls = new ArrayList<>();
    private final ServerChunkCache chunkSource = new ServerChunkCache();
    private final PathTypeCache pathTypeCache = new PathTypeCache();

    public ServerLevel(ResourceKey<Level> dimension) { super(dimension); }

    public ServerChunkCache getChunkSource() { return chunkSource; }
    public PathTypeCache getPathTypeCache() { return pathTypeCache; }
    public int getMinY() { return 0; }
    public int getMaxY() { return 31; }

    private LevelChunk chunkAt(BlockPos pos) { return chunkSource.getChunkNow(pos.getX() >> 4, pos.getZ() >> 4); }

    public BlockState getBlockState(BlockPos pos) { return chunkAt(pos).getBlockState(pos); }

    /** Answers whether the block changed. */
    public boolean setBlock(BlockPos pos, BlockState state, int flags, int recursionLeft) {
        // Flags are ignored: no neighbor updates run, and unlike the game nothing reaches
        // blockChanged.
        LevelChunk chunk = chunkAt(pos);
        return chunk != null && chunk.setBlockState(pos, state) != state;
    }

    public <T> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        // Only pearls are searched, cast to the type rather than filtered by it.
        return pearls.stream().filter(p -> p.getBoundingBox().intersects(box)).map(type::cast).toList();
    }
}
