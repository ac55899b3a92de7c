// Stand-in for the game's registry keys.
package net.minecraft.core.registries;

import net.minecraft.resources.Identifier;
import net.minecraft.resources.ResourceKey;

public final class Registries {
    public static final ResourceKey<Object> BLOCK = new ResourceKey<>(Identifier.fromNamespaceAndPath("minecraft", "block"));
}
