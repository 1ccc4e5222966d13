// Stand-in for Fabric API (transfer and lookup API): only what EPOD calls.
package net.fabricmc.fabric.api.transfer.v1.context;

import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.world.item.ItemStack;

// where an item sits, so that a storage of the item can swap it for its changed version
public interface ContainerItemContext {
    // replaces up to maxAmount of the current item by the new variant, returns how many were replaced
    long exchange(ItemVariant newVariant, long maxAmount, TransactionContext transaction);

    // an item that stays as it is: nothing can be exchanged
    static ContainerItemContext withConstant(ItemStack stack) {
        return (newVariant, maxAmount, transaction) -> 0;
    }

    static ContainerItemContext ofSingleSlot(SingleSlotStorage<ItemVariant> slot) {
        return (newVariant, maxAmount, transaction) -> {
            var extracted = slot.extract(slot.getResource(), maxAmount, transaction);
            return extracted > 0 ? slot.insert(newVariant, extracted, transaction) : 0;
        };
    }
}
