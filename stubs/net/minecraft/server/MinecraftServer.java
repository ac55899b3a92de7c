// Stand-in for the game's server: only its levels.
package net.minecraft.server;

import java.util.Arrays;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.Level;

/**
 * Only levels exist here; the game's server also runs ticks, players and networking.
 */
public record MinecraftServer(ServerLevel... levels) {
    public ServerLevel getLevel(ResourceKey<Level> dimension) {
        return Arrays.stream(levels).filter(level -> level.dimension().equals(dimension)).findFirst().orElse(null);
    }
}
