// Stand-in for the game's path type cache.
package net.minecraft.world.level.pathfinder;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;

public class PathTypeCache {
    public final Set<BlockPos> cached = new HashSet<>();

    public void invalidate(BlockPos pos) { cached.remove(pos); }
}
