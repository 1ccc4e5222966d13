// Stand-in for Fabric API (transfer and lookup API): only what EPOD calls.
package net.fabricmc.fabric.api.transfer.v1.item;

import net.fabricmc.fabric.api.transfer.v1.storage.base.SingleSlotStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.core.Direction;
import net.minecraft.world.Container;

// the slots of a container as storages
public final class InventoryStorage {
    private final Container container;

    private InventoryStorage(Container container) {
        this.container = container;
    }

    /**
     * The direction is ignored, unlike Fabric API, which limits a sided container to that side's
     * slots.
     */
    public static InventoryStorage of(Container container, Direction direction) {
        return new InventoryStorage(container);
    }

    public SingleSlotStorage<ItemVariant> getSlot(int slot) {
        return new SingleSlotStorage<>() {
            @Override
            public ItemVariant getResource() {
                return ItemVariant.of(container.getItem(slot));
            }

            @Override
            public long insert(ItemVariant resource, long maxAmount, TransactionContext transaction) {
                var current = container.getItem(slot);
                if(!current.isEmpty() && !resource.matches(current)) {
                    return 0;
                }
                var inserted = (int) Math.min(maxAmount, resource.toStack(1).getMaxStackSize() - current.getCount());
                if(inserted > 0) {
                    container.setItem(slot, resource.toStack(current.getCount() + inserted));
                }
                return Math.max(0, inserted);
            }

            @Override
            public long extract(ItemVariant resource, long maxAmount, TransactionContext transaction) {
                var current = container.getItem(slot);
                if(current.isEmpty() || !resource.matches(current)) {
                    return 0;
                }
                var extracted = (int) Math.min(maxAmount, current.getCount());
                container.setItem(slot, current.getCount() == extracted ? net.minecraft.world.item.ItemStack.EMPTY : resource.toStack(current.getCount() - extracted));
                return extracted;
            }
        };
    }
}
