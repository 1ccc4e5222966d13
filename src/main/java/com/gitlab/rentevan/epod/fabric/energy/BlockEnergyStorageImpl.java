/*
 * Exposes the mod's EnergyStorageBase to Team Reborn Energy as a transactional storage with fixed
 * extract and insert permissions. Before each change it records the stored amount as a snapshot
 * for the transaction, then applies a signed transfer to the base. If the transaction aborts, the
 * snapshot is written back through commit.
 */
package com.gitlab.rentevan.epod.fabric.energy;

import com.gitlab.rentevan.epod.energy.EnergyStorageBase;

import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.base.SnapshotParticipant;

import team.reborn.energy.api.EnergyStorage;

public class BlockEnergyStorageImpl extends SnapshotParticipant<Integer> implements EnergyStorage {
    private final EnergyStorageBase storage;
    private boolean canExtract;
    private boolean canReceive;

    public BlockEnergyStorageImpl(EnergyStorageBase storage, boolean canExtract, boolean canReceive) {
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

        // This must run before the transfer so the snapshot holds the amount from before this
        // change.
        updateSnapshots(transaction);
        return storage
            .transfer((int) Math.min(Integer.MAX_VALUE, maxAmount))
            .commit();
    }

    @Override
    public long extract(long maxAmount, TransactionContext transaction) {
        if(!canExtract) {
            return 0;
        }

        updateSnapshots(transaction);
        // Extraction is a negative transfer whose result is negated back. For example, a maxAmount
        // of 5,000,000,000 becomes -5,000,000,000 and is clamped to Integer.MIN_VALUE, while a
        // non-positive maxAmount clamps to 0.
        return -storage
            .transfer((int) Math.max(Integer.MIN_VALUE, Math.min(0, -maxAmount)))
            .commit();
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
