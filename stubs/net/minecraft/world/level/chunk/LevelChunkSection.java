// Stand-in for the game's chunk section.
package net.minecraft.world.level.chunk;

import java.util.Arrays;
import java.util.function.Predicate;

import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunkSection {
    private final BlockState[] states = new BlockState[4096];

    public LevelChunkSection() { Arrays.fill(states, Blocks.AIR.defaultBlockState()); }

    public boolean hasOnlyAir() { return Arrays.stream(states).allMatch(BlockState::isAir); }
    /**
     * Checks only states now present; the game's palette check may also match removed ones.
     */
    public boolean maybeHas(Predicate<BlockState> predicate) { return Arrays.stream(states).distinct().anyMatch(predicate); }
    public BlockState getBlockState(int x, int y, int z) { return states[(y << 8) | (z << 4) | x]; }

    /** Answers the state before. */
    public BlockState setBlockState(int x, int y, int z, BlockState state) {
        BlockState before = getBlockState(x, y, z);
        states[(y << 8) | (z << 4) | x] = state;
        return before;
    }
}
