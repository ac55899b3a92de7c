/*
 * Connects the loader-independent BedrockCraft logic to NeoForge's game event bus by forwarding
 * three events to its static handlers: block breaks in server levels, the end of each server tick,
 * and server shutdown. Each listener is registered once, when the mod is constructed.
 */
package com.taldetec.bedrockcraft.neoforge;

import com.taldetec.bedrockcraft.BedrockCraft;
import com.taldetec.bedrockcraft.Constants;

import net.minecraft.server.level.ServerLevel;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

@Mod(Constants.MOD_ID)
public final class BedrockCraftNeoForge {

    public BedrockCraftNeoForge(IEventBus modEventBus) {
        // Lowest priority lets other listeners act first, and false means events already cancelled
        // are never delivered here.
        NeoForge.EVENT_BUS.addListener(EventPriority.LOWEST, false, BreakBlockEvent.class,
                BedrockCraftNeoForge::onBreakBlock);
        NeoForge.EVENT_BUS.addListener(ServerTickEvent.Post.class,
                event -> BedrockCraft.onServerTickEnd(event.getServer()));
        NeoForge.EVENT_BUS.addListener(ServerStoppedEvent.class,
                event -> BedrockCraft.onServerStopped());

        Constants.LOG.info("Bedrock Chunks (NeoForge) initialized");
    }

    private static void onBreakBlock(BreakBlockEvent event) {
        // Events from non-server levels are ignored, so the shared handler only ever sees a
        // ServerLevel.
        if (event.getLevel() instanceof ServerLevel level) {
            BedrockCraft.onBlockBreakAttempt(level, event.getPos(), event.getState());
        }
    }
}
