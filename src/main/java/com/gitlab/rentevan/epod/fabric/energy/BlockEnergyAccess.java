/*
 * Adapts Team Reborn Energy's sided block lookup to the mod's EnergyAccess interface for block
 * entities. Each method looks the storage up again from the entity's level, position and state on
 * the side last set by atSide, and a missing storage reads as zero or false. Real transfers run in
 * an outer transaction that is committed. The would-variants make the same call but close the
 * transaction without committing, so the change is undone and only the amount is reported.
 */
package com.gitlab.rentevan.epod.fabric.energy;

import com.gitlab.rentevan.epod.energy.EnergyAccess;

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.entity.BlockEntity;

import team.reborn.energy.api.EnergyStorage;

public class BlockEnergyAccess implements EnergyAccess<BlockEntity> {
    /**
     * The side is shared across calls on this instance and stays set until the next atSide; if
     * atSide is never called, lookups use a null direction.
     */
    private Direction side;

    @Override
    public EnergyAccess<BlockEntity> atSide(Direction side) {
        this.side = side;
        // Returns this instance rather than a copy, so every caller sharing one accessor also
        // shares its side.
        return this;
    }

    @Override
    public int stored(BlockEntity target) {
        var api = EnergyStorage.SIDED.find(target.getLevel(), target.getBlockPos(), target.getBlockState(), target, side);
        // Clamping keeps the narrowing cast from wrapping: a storage holding 3,000,000,000 reports
        // 2,147,483,647 rather than a negative number.
        return api != null ? (int) Math.min(Integer.MAX_VALUE, api.getAmount()) : 0;
    }

    @Override
    public int capacity(BlockEntity target) {
        var api = EnergyStorage.SIDED.find(target.getLevel(), target.getBlockPos(), target.getBlockState(), target, side);
        return api != null ? (int) Math.min(Integer.MAX_VALUE, api.getCapacity()) : 0;
    }

    @Override
    public TransferResult<BlockEntity> extract(BlockEntity target, int energy) {
        var api = EnergyStorage.SIDED.find(target.getLevel(), target.getBlockPos(), target.getBlockState(), target, side);
        if(api != null && api.supportsExtraction()) {
            try(Transaction tr = Transaction.openOuter()) {
                long extracted = api.extract(energy, tr);
                // Without this commit, closing the transaction would abort it and undo the
                // extraction.
                tr.commit();
                return new TransferResult<>(target, (int) Math.min(Integer.MAX_VALUE, extracted));
            }
        }
        return new TransferResult<>(target, 0);
    }

    @Override
    public int wouldExtract(BlockEntity target, int energy) {
        var api = EnergyStorage.SIDED.find(target.getLevel(), target.getBlockPos(), target.getBlockState(), target, side);
        if(api != null && api.supportsExtraction()) {
            try(Transaction tr = Transaction.openOuter()) {
                // There is no commit, so closing the transaction aborts it and the storage rolls
                // back; for this mod's storages, BlockEnergyStorageImpl restores its snapshot.
                // Only the amount is kept.
                return (int) Math.min(Integer.MAX_VALUE, api.extract(energy, tr));
            }
        }
        return 0;
    }

    @Override
    public TransferResult<BlockEntity> receive(BlockEntity target, int energy) {
        var api = EnergyStorage.SIDED.find(target.getLevel(), target.getBlockPos(), target.getBlockState(), target, side);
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
    public int wouldReceive(BlockEntity target, int energy) {
        var api = EnergyStorage.SIDED.find(target.getLevel(), target.getBlockPos(), target.getBlockState(), target, side);
        if(api != null && api.supportsInsertion()) {
            try(Transaction tr = Transaction.openOuter()) {
                // Same dry-run pattern as wouldExtract: the insertion is undone when the
                // transaction closes.
                var received = api.insert(energy, tr);
                return (int) Math.min(Integer.MAX_VALUE, received);
            }
        }
        return 0;
    }

    @Override
    public boolean canReceive(BlockEntity target) {
        var api = EnergyStorage.SIDED.find(target.getLevel(), target.getBlockPos(), target.getBlockState(), target, side);
        return api != null && api.supportsInsertion();
    }

    @Override
    public boolean canExtract(BlockEntity target) {
        var api = EnergyStorage.SIDED.find(target.getLevel(), target.getBlockPos(), target.getBlockState(), target, side);
        return api != null && api.supportsExtraction();
    }

    @Override
    public boolean isValid(BlockEntity target) {
        // Unlike canReceive and canExtract, any storage found on this side counts, whether or not
        // it allows either direction.
        return EnergyStorage.SIDED.find(target.getLevel(), target.getBlockPos(), target.getBlockState(), target, side) != null;
    }
}
