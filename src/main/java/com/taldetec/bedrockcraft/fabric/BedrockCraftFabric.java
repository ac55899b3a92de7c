package com.taldetec.bedrockcraft.fabric;

import com.taldetec.bedrockcraft.BedrockCraft;
import com.taldetec.bedrockcraft.Constants;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;

/** Fabric entrypoint: thin wiring from Fabric API events to the platform-neutral {@link BedrockCraft} core. */
public final class BedrockCraftFabric implements ModInitializer {

    private static final Identifier LATE_PHASE = Identifier.fromNamespaceAndPath(Constants.MOD_ID, "late");

    @Override
    public void onInitialize() {
        // Observe only after other mods have had a chance to cancel the breaking action.
        PlayerBlockBreakEvents.BEFORE.addPhaseOrdering(Event.DEFAULT_PHASE, LATE_PHASE);
        // The listener always returns true, so it only records and never cancels the break.
        PlayerBlockBreakEvents.BEFORE.register(LATE_PHASE, (level, player, pos, state, blockEntity) -> {
            // Client-side levels are ignored; only server levels are queued.
            if (level instanceof final ServerLevel serverLevel) {
                BedrockCraft.onBlockBreakAttempt(serverLevel, pos, state);
            }
            return true;
        });

        // Fired after the block got broken
        PlayerBlockBreakEvents.AFTER.register((level, player, pos, state, blockEntity) -> {
            if (level instanceof final ServerLevel serverLevel) {
                BedrockCraft.onBlockBroken(serverLevel, pos, state);
            }
        });

        // Conversion runs once at the end of each tick and covers every break queued since the
        // previous one.
        ServerTickEvents.END_SERVER_TICK.register(BedrockCraft::onServerTickEnd);
        // Clearing on stop keeps entries from one server run out of the next.
        ServerLifecycleEvents.SERVER_STOPPED.register(server -> BedrockCraft.onServerStopped());

        Constants.LOG.info("Bedrock Chunks (Fabric) initialized");
    }
}
