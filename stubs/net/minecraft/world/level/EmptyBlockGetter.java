// Stand-in for the game's empty world.
package net.minecraft.world.level;

public enum EmptyBlockGetter { INSTANCE }
