/*
 * Looks up block and item tags or registry keys in the built-in registries by resource location.
 * When nothing matches, it falls back to fixed epod:empty keys.
 */
package com.gitlab.rentevan.epod.utils;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

public class RegistryUtils {
    /**
     * These are sentinel results: callers compare against them to tell that a lookup found
     * nothing.
     */
    public static final TagKey<Block> EMPTY_BLOCK_TAG = TagKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("epod", "empty"));
    public static final TagKey<Item> EMPTY_ITEM_TAG = TagKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("epod", "empty"));
    public static final ResourceKey<Block> EMPTY_BLOCK_ID = ResourceKey.create(Registries.BLOCK, ResourceLocation.fromNamespaceAndPath("epod", "empty"));
    public static final ResourceKey<Item> EMPTY_ITEM_ID = ResourceKey.create(Registries.ITEM, ResourceLocation.fromNamespaceAndPath("epod", "empty"));

    public static TagKey<Block> findBlockTag(ResourceLocation path) {
        // Scans every tag id of the block registry in order, so each call takes time proportional
        // to the number of tags, and the first matching location wins.
        return BuiltInRegistries.BLOCK.asLookup().listTagIds().filter(t -> t.location().equals(path)).findFirst().orElse(EMPTY_BLOCK_TAG);
    }

    public static TagKey<Item> findItemTag(ResourceLocation path) {
        return BuiltInRegistries.ITEM.asLookup().listTagIds().filter(t -> t.location().equals(path)).findFirst().orElse(EMPTY_ITEM_TAG);
    }

    public static ResourceKey<Block> findBlock(ResourceLocation path) {
        // Element lookups scan all registered keys the same way and return the key, not the block.
        return BuiltInRegistries.BLOCK.asLookup().listElementIds().filter(t -> t.location().equals(path)).findFirst().orElse(EMPTY_BLOCK_ID);
    }

    public static ResourceKey<Item> findItem(ResourceLocation path) {
        return BuiltInRegistries.ITEM.asLookup().listElementIds().filter(t -> t.location().equals(path)).findFirst().orElse(EMPTY_ITEM_ID);
    }
}
