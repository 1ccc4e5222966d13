// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.item.crafting;

import java.util.Set;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

// the items a recipe slot accepts; an empty ingredient wants an empty slot
public record Ingredient(Set<Item> items) implements Predicate<ItemStack> {
    public static final Ingredient EMPTY = new Ingredient(Set.of());

    public static Ingredient of(Item... items) {
        return new Ingredient(Set.of(items));
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    @Override
    public boolean test(ItemStack stack) {
        return isEmpty() ? stack.isEmpty() : items.contains(stack.getItem());
    }
}
