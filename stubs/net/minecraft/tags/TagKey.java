// Stand-in for the game's tag key.
package net.minecraft.tags;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public record TagKey<T>(ResourceKey<?> registry, Identifier location) {
    /**
     * Builds a fresh key on each call, while the game interns keys; equal records still compare
     * equal.
     */
    public static <T> TagKey<T> create(ResourceKey<?> registry, Identifier location) { return new TagKey<>(registry, location); }
}
