// Stand-in for Architectury API 13: only what EPOD calls.
package dev.architectury.registry.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.item.ClampedItemPropertyFunction;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemLike;

public final class ItemPropertiesRegistry {
    private static final Map<Item, Map<ResourceLocation, ClampedItemPropertyFunction>> PROPERTIES = new HashMap<>();

    public static ClampedItemPropertyFunction register(ItemLike item, ResourceLocation name, ClampedItemPropertyFunction function) {
        PROPERTIES.computeIfAbsent(item.asItem(), i -> new HashMap<>()).put(name, function);
        return function;
    }

    // the property the item's model reads, null if none
    public static ClampedItemPropertyFunction get(Item item, ResourceLocation name) {
        return PROPERTIES.getOrDefault(item, Map.of()).get(name);
    }

    private ItemPropertiesRegistry() {}
}
