/*
 * Adapts NeoForge's item energy capability to EnergyAccess for ItemStacks. Each method fetches the
 * capability from the stack with a null context, matching the Void context of the item factory,
 * and reports zero or false when the stack has none. Extract and receive return the moved amount
 * with the stack in a TransferResult; the would- variants simulate the same call without changing
 * the stack.
 */
package com.gitlab.rentevan.epod.neoforge.energy;

import com.gitlab.rentevan.epod.energy.EnergyAccess;

import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.capabilities.Capabilities;

public class ItemEnergyAccess implements EnergyAccess<ItemStack> {
    @Override
    public int stored(ItemStack target) {
        var cap = Capabilities.EnergyStorage.ITEM.getCapability(target, null);
        return cap != null ? cap.getEnergyStored() : 0;
    }

    @Override
    public int capacity(ItemStack target) {
        var cap = Capabilities.EnergyStorage.ITEM.getCapability(target, null);
        return cap != null ? cap.getMaxEnergyStored() : 0;
    }

    @Override
    public EnergyAccess.TransferResult<ItemStack> extract(ItemStack target, int amount) {
        // For stacks whose capability comes from createItemStorage, this yields zero, since that
        // storage is built with extraction disabled.
        var cap = Capabilities.EnergyStorage.ITEM.getCapability(target, null);
        return new EnergyAccess.TransferResult<ItemStack>(target, cap != null ? cap.extractEnergy(amount, false) : 0);
    }

    @Override
    public int wouldExtract(ItemStack target, int amount) {
        var cap = Capabilities.EnergyStorage.ITEM.getCapability(target, null);
        return cap != null ? cap.extractEnergy(amount, true) : 0;
    }

    @Override
    public EnergyAccess.TransferResult<ItemStack> receive(ItemStack target, int amount) {
        var cap = Capabilities.EnergyStorage.ITEM.getCapability(target, null);
        // The amount is passed on unchanged; storages built by EnergyStorageImpl clamp a negative
        // request to zero before transferring.
        return new EnergyAccess.TransferResult<ItemStack>(target, cap != null ? cap.receiveEnergy(amount, false) : 0);
    }

    @Override
    public int wouldReceive(ItemStack target, int amount) {
        var cap = Capabilities.EnergyStorage.ITEM.getCapability(target, null);
        return cap != null ? cap.receiveEnergy(amount, true) : 0;
    }

    @Override
    public boolean canReceive(ItemStack target) {
        var cap = Capabilities.EnergyStorage.ITEM.getCapability(target, null);
        return cap != null && cap.canReceive();
    }

    @Override
    public boolean canExtract(ItemStack target) {
        var cap = Capabilities.EnergyStorage.ITEM.getCapability(target, null);
        return cap != null && cap.canExtract();
    }

    @Override
    public boolean isValid(ItemStack target) {
        return Capabilities.EnergyStorage.ITEM.getCapability(target, null) != null;
    }
}
