/*
 * Stores energy on a DislocatorGun ItemStack through its static helpers. Capacity comes from the
 * stack's gun properties, and each transfer is limited to ENERGY_TRANSFER_PER_TICK in either
 * direction.
 */
package com.gitlab.rentevan.epod.energy;

import com.gitlab.rentevan.epod.world.item.DislocatorGun;

import net.minecraft.world.item.ItemStack;

public class ItemEnergyStorage extends EnergyStorageBase {
    public static final int ENERGY_TRANSFER_PER_TICK = 256;

    /**
     * Read and written on every call; nothing is cached.
     */
    public final ItemStack target;

    public ItemEnergyStorage(ItemStack target) {
        this.target = target;
    }

    @Override
    public int rate() {
        return ENERGY_TRANSFER_PER_TICK;
    }

    @Override
    public int stored() {
        return DislocatorGun.getEnergy(target);
    }

    @Override
    public int capacity() {
        return DislocatorGun.getProps(target).energyCapacity();
    }

    @Override
    public void commit(int energy) {
        DislocatorGun.setEnergy(target, energy);
    }
}
