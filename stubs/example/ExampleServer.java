// The start: an example that plays the mod loader and the game server; not in the mod's jar.
package example;

import java.util.Map;
import java.util.TreeMap;

import com.taldetec.bedrockcraft.neoforge.BedrockCraftNeoForge;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import net.neoforged.neoforge.event.server.ServerStoppedEvent;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public final class ExampleServer {
    public enum Loader { FABRIC, NEOFORGE }

    /** Fabric creates the main entrypoint of fabric.mod.json; NeoForge the @Mod class with a mod bus. */
    public static void load(Loader loader) throws Exception {
        if (loader == Loader.NEOFORGE) {
            new BedrockCraftNeoForge(BusBuilder.builder().build());
            return;
        }
        String json = new String(ExampleServer.class.getResourceAsStream("/fabric.mod.json").readAllBytes());
        // Only the first class named in the main array is created, and only if the key reads
        // "main": [ with one space; Fabric Loader creates every main entrypoint.
        String main = json.replaceAll("(?s).*\"main\": \\[\"(.+?)\".*", "$1");
        ((ModInitializer) Class.forName(main).getConstructor().newInstance()).onInitialize();
    }

    /** Breaks the block as a player does; answers false if a listener cancelled it. */
    public static boolean breakBlock(Loader loader, ServerLevel level, BlockPos pos) {
        BlockState state = level.getBlockState(pos);
        // Listeners get null for the player and block entity, where a real break passes the
        // breaking player.
        boolean broken = loader == Loader.FABRIC
                ? PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(level, null, pos, state, null)
                : !NeoForge.EVENT_BUS.post(new BreakBlockEvent(level, pos, state)).isCanceled();
        if (broken) {
            level.setBlock(pos, Blocks.AIR.defaultBlockState(), 3, 512);
            if (loader == Loader.FABRIC) {
                PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(level, null, pos, state, null);
            }
        }
        return broken;
    }

    public static void endTick(Loader loader, MinecraftServer server) {
        if (loader == Loader.FABRIC) {
            ServerTickEvents.END_SERVER_TICK.invoker().accept(server);
        } else {
            NeoForge.EVENT_BUS.post(new ServerTickEvent.Post(server));
        }
    }

    public static void stop(Loader loader, MinecraftServer server) {
        if (loader == Loader.FABRIC) {
            ServerLifecycleEvents.SERVER_STOPPED.invoker().accept(server);
        } else {
            NeoForge.EVENT_BUS.post(new ServerStoppedEvent());
        }
    }

    /** Chunks 0,0 to 2,0 of stone at Y 1 to 3 on bedrock; in 0,0 small blocks, water and a pearl in stone. */
    public static ServerLevel buildLevel(ResourceKey<Level> dimension) {
        ServerLevel level = new ServerLevel(dimension);
        for (int i = 0; i < 3 * 1024; i++) {
            BlockPos pos = new BlockPos(i % 48, i / 768, (i / 48) & 15);
            level.getChunkSource().loaded.computeIfAbsent(ChunkPos.containing(pos), LevelChunk::new);
            level.setBlock(pos, (pos.getY() == 0 ? Blocks.BEDROCK : Blocks.STONE).defaultBlockState(), 3, 512);
        }
        BlockState snow = Blocks.SNOW.defaultBlockState();
        BlockState[] small = {Blocks.WHITE_CARPET.defaultBlockState(), Blocks.TORCH.defaultBlockState(),
                snow.setValue(SnowLayerBlock.LAYERS, 2), snow.setValue(SnowLayerBlock.LAYERS, 5), Blocks.WATER.defaultBlockState()};
        for (int x = 1; x <= 5; x++) {
            level.setBlock(new BlockPos(x, x < 5 ? 4 : 3, 1), small[x - 1], 3, 512);
        }
        new ThrownEnderpearl(level, 6.5, 2.5, 1.5);
        return level;
    }

    /** The count of each block of chunk cx,0, by name. */
    public static Map<String, Integer> count(ServerLevel level, int cx) {
        Map<String, Integer> counts = new TreeMap<>();
        LevelChunk chunk = level.getChunkSource().getChunkNow(cx, 0);
        for (int i = 0; i < 8192; i++) {
            counts.merge(chunk.getBlockState(new BlockPos(i & 15, i >> 8, (i >> 4) & 15)).getBlock().toString(), 1, Integer::sum);
        }
        return counts;
    }

    private static void print(ServerLevel level, String when) {
        for (int cx = 0; cx < 3; cx++) {
            System.out.println("chunk " + cx + ",0 " + when + ": " + count(level, cx));
        }
    }

    /** Arguments: fabric or neoforge, then the blocks to break as x,y,z. */
    public static void main(String[] args) throws Exception {
        System.setProperty("org.slf4j.simpleLogger.log.Bedrock Chunks", "debug");
        Loader loader = Loader.valueOf(args[0].toUpperCase());
        ServerLevel level = buildLevel(Level.OVERWORLD);
        MinecraftServer server = new MinecraftServer(level);
        print(level, "before");
        load(loader);
        for (int i = 1; i < args.length; i++) {
            String[] xyz = args[i].split(",");
            BlockPos pos = new BlockPos(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
            System.out.println("break " + args[i] + (breakBlock(loader, level, pos) ? "" : " cancelled"));
        }
        endTick(loader, server);
        stop(loader, server);
        print(level, "after");
        System.out.println("pearls left: " + level.pearls.size());
    }
}
