// Stand-in for the game's section coordinates.
package net.minecraft.core;

public final class SectionPos {
    public static int sectionToBlockCoord(int section) { return section << 4; }
}
