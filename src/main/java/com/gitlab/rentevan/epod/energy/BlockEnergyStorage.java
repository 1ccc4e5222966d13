/*
 * Exposes an EnergyBlockEntity's energy, capacity and rate as an EnergyStorageBase, reading and
 * writing the entity on every call, so nothing is cached here.
 */
package com.gitlab.rentevan.epod.energy;

import com.gitlab.rentevan.epod.world.block.entity.EnergyBlockEntity;

public class BlockEnergyStorage extends EnergyStorageBase {
    private EnergyBlockEntity target;

    public BlockEnergyStorage(EnergyBlockEntity target) {
        this.target = target;
    }

    @Override
    public int stored() {
        return target.getEnergy();
    }

    @Override
    public int capacity() {
        return target.getCapacity();
    }

    @Override
    public void commit(final int energy) {
        target.setEnergy(energy);
    }

    @Override
    public int rate() {
        return target.getRate();
    }
}
