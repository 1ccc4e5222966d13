package com.gitlab.rentevan.epod.fabric.energy;

import com.gitlab.rentevan.epod.energy.EnergyStorageBase;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;
import net.minecraft.world.item.ItemStack;

import team.reborn.energy.api.EnergyStorage;

public class ItemEnergyStorageImpl extends SnapshotParticipant<Integer> implements EnergyStorage {
    private final ItemStack target;
    private final ContainerItemContext context;
    private final EnergyStorageBase storage;
    private boolean canExtract;
    private boolean canReceive;

    public ItemEnergyStorageImpl(ItemStack target, ContainerItemContext context, EnergyStorageBase storage, boolean canExtract, boolean canReceive) {
        this.target = target;
        this.context = context;
        this.storage = storage;
        this.canExtract = canExtract;
        this.canReceive = canReceive;
    }

    @Override
    public boolean supportsExtraction() {
        return canExtract;
    }

    @Override
    public boolean supportsInsertion() {
        return canReceive;
    }

    @Override
    public long insert(long maxAmount, TransactionContext transaction) {
        if(!canReceive) {
            return 0;
        }

        updateSnapshots(transaction);
        int received = storage
            .transfer((int) Math.min(Integer.MAX_VALUE, maxAmount))
            .commit();
            
        if(received != 0 && context != null) {
            context.exchange(ItemVariant.of(target), target.getCount(), transaction);
        }

        return received;
    }

    @Override
    public long extract(long maxAmount, TransactionContext transaction) {
        if(!canExtract) {
            return 0;
        }

        updateSnapshots(transaction);
        int extracted = storage
            .transfer((int) Math.max(Integer.MIN_VALUE, Math.min(0, -maxAmount)))
            .commit();
            
        if(extracted != 0 && context != null) {
            context.exchange(ItemVariant.of(target), target.getCount(), transaction);
        }

        return -extracted;
    }

    @Override
    protected Integer createSnapshot() {
        return storage.stored();
    }

    @Override
    protected void readSnapshot(Integer snapshot) {
        storage.commit(snapshot);
    }

    @Override
    public long getAmount() {
        return storage.stored();
    }

    @Override
    public long getCapacity() {
        return storage.capacity();
    }
}
