// Stand-in for Team Reborn Energy 4: only what EPOD calls.
package team.reborn.energy.api;

import net.fabricmc.fabric.api.lookup.v1.block.BlockApiLookup;
import net.fabricmc.fabric.api.lookup.v1.item.ItemApiLookup;
import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.core.Direction;
import net.minecraft.resources.ResourceLocation;

public interface EnergyStorage {
    BlockApiLookup<EnergyStorage, Direction> SIDED = BlockApiLookup.get(
        ResourceLocation.fromNamespaceAndPath("teamreborn", "sided_energy"), EnergyStorage.class, Direction.class);
    ItemApiLookup<EnergyStorage, ContainerItemContext> ITEM = ItemApiLookup.get(
        ResourceLocation.fromNamespaceAndPath("teamreborn", "energy"), EnergyStorage.class, ContainerItemContext.class);

    default boolean supportsInsertion() {
        return true;
    }

    long insert(long maxAmount, TransactionContext transaction);

    default boolean supportsExtraction() {
        return true;
    }

    long extract(long maxAmount, TransactionContext transaction);

    long getAmount();

    long getCapacity();
}
