/*
 * Adapts Team Reborn Energy's item lookup to EnergyAccess for item stacks. Reads and dry runs wrap
 * the stack in a constant context. Extract and receive instead put it in a one-slot inventory, so
 * the storage can exchange its updated stack into a real slot within the committed transaction.
 * Dry runs close their transaction without committing, so the change is undone and only the amount
 * is returned. Long amounts are clamped to Integer.MAX_VALUE before narrowing.
 */
package com.gitlab.rentevan.epod.fabric.energy;

import com.gitlab.rentevan.epod.energy.EnergyAccess;
import com.gitlab.rentevan.epod.utils.ContainerUtils;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.item.InventoryStorage;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.world.item.ItemStack;

import team.reborn.energy.api.EnergyStorage;

public class ItemEnergyAccess implements EnergyAccess<ItemStack> {
    @Override
    public int stored(ItemStack target) {
        var api = EnergyStorage.ITEM.find(target, ContainerItemContext.withConstant(target));
        // A missing storage reads as 0 rather than failing.
        return api != null ? (int) Math.min(Integer.MAX_VALUE, api.getAmount()) : 0;
    }

    @Override
    public int capacity(ItemStack target) {
        var api = EnergyStorage.ITEM.find(target, ContainerItemContext.withConstant(target));
        return api != null ? (int) Math.min(Integer.MAX_VALUE, api.getCapacity()) : 0;
    }

    @Override
    public TransferResult<ItemStack> extract(ItemStack target, int energy) {
        // A fresh single-slot container holds the stack, giving ItemEnergyStorageImpl a slot
        // context whose exchange can take effect; the null argument means no side.
        var inv = InventoryStorage.of(ContainerUtils.createSingleSlot(target), null).getSlot(0);
        var api = EnergyStorage.ITEM.find(target, ContainerItemContext.ofSingleSlot(inv));

        if(api != null && api.supportsExtraction()) {
            try(Transaction tr = Transaction.openOuter()) {
                long extracted = api.extract(energy, tr);
                tr.commit();
                return new TransferResult<>(target, (int) Math.min(Integer.MAX_VALUE, extracted));
            }
        }

        return new TransferResult<>(target, 0);
    }

    @Override
    public int wouldExtract(ItemStack target, int energy) {
        var api = EnergyStorage.ITEM.find(target, ContainerItemContext.withConstant(target));
        if(api != null && api.supportsExtraction()) {
            try(Transaction tr = Transaction.openOuter()) {
                // This is never committed: the constant context and the aborted transaction leave
                // the stack as it was, and only the extractable amount is reported.
                return (int) Math.min(Integer.MAX_VALUE, api.extract(energy, tr));
            }
        }
        return 0;
    }

    @Override
    public TransferResult<ItemStack> receive(ItemStack target, int energy) {
        var inv = InventoryStorage.of(ContainerUtils.createSingleSlot(target), null).getSlot(0);
        var api = EnergyStorage.ITEM.find(target, ContainerItemContext.ofSingleSlot(inv));

        if(api != null && api.supportsInsertion()) {
            try(Transaction tr = Transaction.openOuter()) {
                var received = api.insert(energy, tr);
                tr.commit();
                return new TransferResult<>(target, (int) Math.min(Integer.MAX_VALUE, received));
            }
        }

        return new TransferResult<>(target, 0);
    }

    @Override
    public int wouldReceive(ItemStack target, int energy) {
        var api = EnergyStorage.ITEM.find(target, ContainerItemContext.withConstant(target));
        if(api != null && api.supportsInsertion()) {
            try(Transaction tr = Transaction.openOuter()) {
                // As in wouldExtract, the insertion is undone when the transaction closes without
                // a commit.
                var received = api.insert(energy, tr);
                return (int) Math.min(Integer.MAX_VALUE, received);
            }
        }
        return 0;
    }

    @Override
    public boolean canReceive(ItemStack target) {
        var api = EnergyStorage.ITEM.find(target, ContainerItemContext.withConstant(target));
        return api != null && api.supportsInsertion();
    }

    @Override
    public boolean canExtract(ItemStack target) {
        var api = EnergyStorage.ITEM.find(target, ContainerItemContext.withConstant(target));
        return api != null && api.supportsExtraction();
    }

    @Override
    public boolean isValid(ItemStack target) {
        // Uses the library's own check rather than find; the fully qualified name keeps it apart
        // from this package's EnergyStorageUtil.
        return team.reborn.energy.api.EnergyStorageUtil.isEnergyStorage(target);
    }
}
