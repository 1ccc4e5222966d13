// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;

public interface LootItemFunction {
    ItemStack apply(ItemStack stack, LootContext context);

    @FunctionalInterface
    interface Builder {
        LootItemFunction build();
    }
}
