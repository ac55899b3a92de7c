/*
 * Runs the mod through both loaders on fresh levels from buildLevel, and checks its rules
 * directly. A tick end after breaks turns the touched chunks to bedrock but keeps small blocks,
 * fluids and air. Cancelled breaks, and breaks still pending when the server stops, convert
 * nothing. The loaders are loaded once into static buses that all tests share.
 */
package com.taldetec.bedrockcraft;

import static com.taldetec.bedrockcraft.ConversionRules.isKept;
import static example.ExampleServer.breakBlock;
import static example.ExampleServer.buildLevel;
import static example.ExampleServer.count;
import static example.ExampleServer.endTick;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Map;
import java.util.Set;

import example.ExampleServer;
import example.ExampleServer.Loader;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.projectile.throwableitemprojectile.ThrownEnderpearl;
import net.minecraft.world.level.EmptyBlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.SnowLayerBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.level.block.BreakBlockEvent;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.EnumSource;

/** The mod's jobs through both loaders on the example's level, and the rules they rest on. */
class BedrockCraftTest {
    /** Another mod cancels breaks here. */
    private static final BlockPos CANCELLED = new BlockPos(9, 2, 9);
    /**
     * X 20 >> 4 is 1, so this stone block lies in chunk 1,0.
     */
    private static final BlockPos IN_CHUNK_1 = new BlockPos(20, 2, 8);

    @BeforeAll
    static void loadTheModUnderBothLoaders() throws Exception {
        ExampleServer.load(Loader.FABRIC);
        ExampleServer.load(Loader.NEOFORGE);
        Identifier later = Identifier.fromNamespaceAndPath("other", "later");
        // Moves other:later to just after the mod's late phase, so this listener cancels CANCELLED
        // only after any listener the mod has in that phase has run.
        PlayerBlockBreakEvents.BEFORE.addPhaseOrdering(Identifier.fromNamespaceAndPath(Constants.MOD_ID, "late"), later);
        PlayerBlockBreakEvents.BEFORE.register(later, (level, player, pos, state, blockEntity) -> !pos.equals(CANCELLED));
        NeoForge.EVENT_BUS.addListener(BreakBlockEvent.class, event -> event.setCanceled(event.getPos().equals(CANCELLED)));
    }

    @ParameterizedTest
    @EnumSource(Loader.class)
    void brokenBlocksTurnTheirChunksToBedrock(Loader loader) {
        ServerLevel level = buildLevel(Level.OVERWORLD);
        BlockPos converted = new BlockPos(20, 3, 8);
        // Stone (20,3,8) of chunk 1 is marked as cached, so the test can see converting that chunk
        // drop it.
        level.getPathTypeCache().cached.add(converted);
        new ThrownEnderpearl(level, 1.5, 4, 1.5);
        // Its box spans x 31.925 to 32.175 and reaches into converted chunk 1, but its block is
        // (32,2,8) in untouched chunk 2.
        new ThrownEnderpearl(level, 32.05, 2.5, 8.5);
        breakBlock(loader, level, new BlockPos(8, 2, 8));
        breakBlock(loader, level, IN_CHUNK_1);
        endTick(loader, new MinecraftServer(level));
        // Chunk 0 has 767 stone after the water took one; less the broken (8,2,8) that is 766.
        // With the 256 bedrock and the five-layer snow this gives 1023 bedrock, and air fills the
        // rest of the 8192.
        assertEquals(Map.of("air", 7165, "bedrock", 1023, "snow", 1, "torch", 1, "water", 1, "white_carpet", 1), count(level, 0));
        // 256 bedrock plus the 767 stone left after the break give 1023; the broken block stays
        // air.
        assertEquals(Map.of("air", 7169, "bedrock", 1023), count(level, 1));
        assertEquals(768, count(level, 2).get("stone"));
        // One position per block changed: 767 in chunk 0 (766 stone and the snow) and 767 in chunk
        // 1.
        assertEquals(2 * 767, level.getChunkSource().sentToClients.size());
        assertFalse(level.getPathTypeCache().cached.contains(converted));
        // The pearl in stone is gone; those in the carpet and in chunk 2 stay.
        assertEquals(2, level.pearls.size());
    }

    @ParameterizedTest
    @EnumSource(Loader.class)
    void cancelledBreaksAndBreaksBeforeTheServerStoppedConvertNothing(Loader loader) {
        ServerLevel level = buildLevel(Level.OVERWORLD);
        MinecraftServer server = new MinecraftServer(level);
        // The other mod's cancel makes breakBlock answer false and leaves the stone in place.
        assertFalse(breakBlock(loader, level, CANCELLED));
        endTick(loader, server);
        breakBlock(loader, level, IN_CHUNK_1);
        // This stop falls between the chunk 1 break and the tick end, and chunk 1 afterwards still
        // has its 767 stone.
        ExampleServer.stop(loader, server);
        endTick(loader, server);
        assertEquals(767, count(level, 0).get("stone"));
        assertEquals(767, count(level, 1).get("stone"));
    }

    @Test
    void airAndFluidBreaksAreIgnoredAndOthersKeyedByDimension() {
        ServerLevel level = buildLevel(Level.OVERWORLD);
        ServerLevel nether = buildLevel(new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "nether")));
        ServerLevel removed = buildLevel(new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "removed")));
        BlockState stone = Blocks.STONE.defaultBlockState();
        BedrockCraft.onBlockBroken(level, new BlockPos(8, 8, 8), Blocks.AIR.defaultBlockState());
        BedrockCraft.onBlockBroken(level, new BlockPos(5, 3, 1), Blocks.WATER.defaultBlockState());
        // A direct call leaves the stone in place, so its 768 stone and the 256 bedrock give 1024
        // bedrock.
        BedrockCraft.onBlockBroken(level, IN_CHUNK_1, stone);
        BedrockCraft.onBlockBroken(level, new BlockPos(80, 2, 8), stone);
        BedrockCraft.onBlockBroken(nether, IN_CHUNK_1, stone);
        // The server passed below holds level and nether but not removed, so this break converts
        // nothing and that chunk keeps its 768 stone.
        BedrockCraft.onBlockBroken(removed, IN_CHUNK_1, stone);
        BedrockCraft.onServerTickEnd(new MinecraftServer(level, nether));
        assertEquals(767, count(level, 0).get("stone"));
        assertEquals(1024, count(level, 1).get("bedrock"));
        assertEquals(1024, count(nether, 1).get("bedrock"));
        assertEquals(768, count(removed, 1).get("stone"));
    }

    @Test
    void snowLayersTagsAndShapesThatNeedAWorld() {
        BlockState snow = Blocks.SNOW.defaultBlockState();
        // The stub gives both states the same shape, so here the layer count alone decides.
        assertTrue(isKept(snow.setValue(SnowLayerBlock.LAYERS, 2)));
        assertFalse(isKept(snow.setValue(SnowLayerBlock.LAYERS, 3)));
        // Fresh blocks keep these tags off Blocks.STONE, which the other tests share.
        Block carpet = new Block("carpet", new VoxelShape(new AABB(0, 0, 0, 1, 0.0625, 1)));
        Block stone = new Block("stone", Blocks.FULL);
        carpet.tags = Set.of(ModBlockTags.ALWAYS_CONVERTED);
        stone.tags = Set.of(ModBlockTags.ALWAYS_CONVERTED, ModBlockTags.NEVER_CONVERTED);
        assertFalse(isKept(carpet.defaultBlockState()));
        // In both tags, never_converted wins.
        assertTrue(isKept(stone.defaultBlockState()));
        Block needsWorld = new Block("needs_world", new VoxelShape()) {
            @Override
            public VoxelShape getShape(EmptyBlockGetter level, BlockPos pos) {
                throw new IllegalStateException("no world");
            }
        };
        // A shape that throws without a world counts as not kept.
        assertFalse(isKept(needsWorld.defaultBlockState()));
    }
}
