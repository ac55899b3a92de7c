// Stand-in for the game's integer block state property.
package net.minecraft.world.level.block.state.properties;

public record IntegerProperty(String name) {}
