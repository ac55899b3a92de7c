// Stand-in for the game's chunk: two sections, Y 0 to 31 as in every level here.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.block.state.BlockState;

public class LevelChunk {
    private final ChunkPos pos;
    private final LevelChunkSection[] sections = {new LevelChunkSection(), new LevelChunkSection()};

    public LevelChunk(ChunkPos pos) { this.pos = pos; }

    public ChunkPos getPos() { return pos; }
    public LevelChunkSection[] getSections() { return sections; }
    public int getSectionYFromSectionIndex(int index) { return index; }
    public BlockState getBlockState(BlockPos p) { return sections[p.getY() >> 4].getBlockState(p.getX() & 15, p.getY() & 15, p.getZ() & 15); }

    /**
     * Answers the earlier state even when unchanged; the game's chunk answers null then.
     */
    public BlockState setBlockState(BlockPos p, BlockState state) {
        return sections[p.getY() >> 4].setBlockState(p.getX() & 15, p.getY() & 15, p.getZ() & 15, state);
    }
}
