/*
 * Exposes an EnergyStorageBase as a NeoForge IEnergyStorage with fixed permissions. Both
 * directions use the base storage's single signed transfer: positive adds, negative removes. The
 * transfer is committed only when not simulating.
 */
package com.gitlab.rentevan.epod.neoforge.energy;

import com.gitlab.rentevan.epod.energy.EnergyStorageBase;

import net.neoforged.neoforge.energy.IEnergyStorage;

public class EnergyStorageImpl implements IEnergyStorage {
    private boolean canExtract;
    private boolean canReceive;
    private final EnergyStorageBase storage;

    public EnergyStorageImpl(EnergyStorageBase storage, boolean canExtract, boolean canReceive) {
        this.storage = storage;
        this.canExtract = canExtract;
        this.canReceive = canReceive;
    }

    @Override
    public int receiveEnergy(int toReceive, boolean simulate) {
        if(!this.canReceive()) {
            return 0;
        }

        // Negative requests are clamped to zero, so a receive can never drain the storage.
        var tr = this.storage.transfer(Math.max(0, toReceive));

        if(!simulate) {
            return tr.commit();
        }

        return tr.transferred();
    }

    @Override
    public int extractEnergy(int toExtract, boolean simulate) {
        if(!this.canExtract()) {
            return 0;
        }

        // The request is negated and capped at zero: extracting 50 asks for -50, a request of -5
        // becomes 0. The signed result is negated back, so a reported -30 returns 30.
        var tr = this.storage.transfer(Math.min(0, -toExtract));

        if(!simulate) {
            return -tr.commit();
        }

        return -tr.transferred();
    }

    @Override
    public int getEnergyStored() {
        return this.storage.stored();
    }

    @Override
    public int getMaxEnergyStored() {
        return this.storage.capacity();
    }

    @Override
    public boolean canExtract() {
        return this.canExtract;
    }

    @Override
    public boolean canReceive() {
        return this.canReceive;
    }
}
