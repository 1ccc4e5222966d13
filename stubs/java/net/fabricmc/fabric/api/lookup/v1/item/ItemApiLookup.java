// Stand-in for Fabric API (transfer and lookup API): only what EPOD calls.
package net.fabricmc.fabric.api.lookup.v1.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemLike;
import net.minecraft.world.item.ItemStack;

// an API of item stacks, found through the provider registered for the stack's item
public final class ItemApiLookup<A, C> {
    private final Map<Item, ItemApiProvider<A, C>> providers = new HashMap<>();

    private ItemApiLookup() {
    }

    public static <A, C> ItemApiLookup<A, C> get(ResourceLocation id, Class<A> apiClass, Class<C> contextClass) {
        return new ItemApiLookup<>();
    }

    public void registerForItems(ItemApiProvider<A, C> provider, ItemLike... items) {
        for(var item : items) {
            providers.put(item.asItem(), provider);
        }
    }

    public A find(ItemStack stack, C context) {
        var provider = stack.isEmpty() ? null : providers.get(stack.getItem());
        return provider == null ? null : provider.find(stack, context);
    }

    @FunctionalInterface
    public interface ItemApiProvider<A, C> {
        A find(ItemStack stack, C context);
    }
}
