/*
 * Declares the two block tag keys that isKept reads, each built by create in the block registry
 * under the mod's id; when a block has both tags, never_converted outweighs always_converted.
 */
package com.taldetec.bedrockcraft;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;

/** The mod's block tags. They ship empty; data packs fill them. */
public final class ModBlockTags {

    public static final TagKey<Block> NEVER_CONVERTED = create("never_converted");
    public static final TagKey<Block> ALWAYS_CONVERTED = create("always_converted");

    private ModBlockTags() {}

    private static TagKey<Block> create(final String path) {
        return TagKey.create(Registries.BLOCK, Identifier.fromNamespaceAndPath(Constants.MOD_ID, path));
    }
}
