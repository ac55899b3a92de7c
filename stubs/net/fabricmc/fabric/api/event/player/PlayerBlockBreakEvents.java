// Stand-in for Fabric API's block break events.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class PlayerBlockBreakEvents {
    /** Stops and answers false at the first listener that answers false. */
    public static final Event<Before> BEFORE = new Event<>(listeners -> (level, player, pos, state, blockEntity) ->
            listeners.stream().allMatch(l -> l.beforeBlockBreak(level, player, pos, state, blockEntity)));
    public static final Event<After> AFTER = new Event<>(listeners -> (level, player, pos, state, blockEntity) ->
            listeners.forEach(l -> l.afterBlockBreak(level, player, pos, state, blockEntity)));

    public interface Before {
        /**
         * Player and block entity are Object here; Fabric's listener takes a Player and a
         * BlockEntity.
         */
        boolean beforeBlockBreak(Level level, Object player, BlockPos pos, BlockState state, Object blockEntity);
    }

    public interface After {
        void afterBlockBreak(Level level, Object player, BlockPos pos, BlockState state, Object blockEntity);
    }
}
