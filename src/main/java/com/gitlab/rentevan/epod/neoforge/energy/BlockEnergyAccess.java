/*
 * Adapts NeoForge's block energy capability to the mod's EnergyAccess interface. Every query looks
 * the capability up afresh from the target's level, position and state, using the side last set by
 * atSide. A missing capability reads as empty: zero for amounts and false for flags. Extract and
 * receive perform the real transfer and wrap the moved amount with the target in a TransferResult,
 * while the would- methods make the same call in simulate mode.
 */
package com.gitlab.rentevan.epod.neoforge.energy;

import com.gitlab.rentevan.epod.energy.EnergyAccess;

import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.neoforged.neoforge.capabilities.Capabilities;

public class BlockEnergyAccess implements EnergyAccess<BlockEntity> {
    /**
     * Used by every later lookup on this instance; it stays null until atSide is called, so
     * lookups before that use a null side.
     */
    private Direction side;
    
    @Override
    public BlockEnergyAccess atSide(Direction side) {
        this.side = side;
        return this;
    }

    @Override
    public int stored(BlockEntity target) {
        var cap = Capabilities.EnergyStorage.BLOCK.getCapability(target.getLevel(), target.getBlockPos(), target.getBlockState(), target, this.side);
        return cap != null ? cap.getEnergyStored() : 0;
    }

    @Override
    public int capacity(BlockEntity target) {
        var cap = Capabilities.EnergyStorage.BLOCK.getCapability(target.getLevel(), target.getBlockPos(), target.getBlockState(), target, this.side);
        return cap != null ? cap.getMaxEnergyStored() : 0;
    }

    @Override
    public EnergyAccess.TransferResult<BlockEntity> extract(BlockEntity target, int amount) {
        var cap = Capabilities.EnergyStorage.BLOCK.getCapability(target.getLevel(), target.getBlockPos(), target.getBlockState(), target, this.side);
        // When no capability is found on the side, the result still carries the target, with zero
        // moved.
        return new EnergyAccess.TransferResult<BlockEntity>(target, cap != null ? cap.extractEnergy(amount, false) : 0);
    }

    @Override
    public int wouldExtract(BlockEntity target, int amount) {
        var cap = Capabilities.EnergyStorage.BLOCK.getCapability(target.getLevel(), target.getBlockPos(), target.getBlockState(), target, this.side);
        return cap != null ? cap.extractEnergy(amount, true) : 0;
    }

    @Override
    public EnergyAccess.TransferResult<BlockEntity> receive(BlockEntity target, int amount) {
        var cap = Capabilities.EnergyStorage.BLOCK.getCapability(target.getLevel(), target.getBlockPos(), target.getBlockState(), target, this.side);
        return new EnergyAccess.TransferResult<BlockEntity>(target, cap != null ? cap.receiveEnergy(amount, false) : 0);
    }

    @Override
    public int wouldReceive(BlockEntity target, int amount) {
        var cap = Capabilities.EnergyStorage.BLOCK.getCapability(target.getLevel(), target.getBlockPos(), target.getBlockState(), target, this.side);
        return cap != null ? cap.receiveEnergy(amount, true) : 0;
    }

    @Override
    public boolean canReceive(BlockEntity target) {
        var cap = Capabilities.EnergyStorage.BLOCK.getCapability(target.getLevel(), target.getBlockPos(), target.getBlockState(), target, this.side);
        return cap != null && cap.canReceive();
    }

    @Override
    public boolean canExtract(BlockEntity target) {
        var cap = Capabilities.EnergyStorage.BLOCK.getCapability(target.getLevel(), target.getBlockPos(), target.getBlockState(), target, this.side);
        return cap != null && cap.canExtract();
    }

    @Override
    public boolean isValid(BlockEntity target) {
        // Valid only means a capability exists on the current side, whatever it allows for
        // receiving or extracting.
        return Capabilities.EnergyStorage.BLOCK.getCapability(target.getLevel(), target.getBlockPos(), target.getBlockState(), target, this.side) != null;
    }
}
