package com.gitlab.rentevan.epod.fabric.energy;

import com.gitlab.rentevan.epod.energy.EnergyAccess;

import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.class_2350;
import net.minecraft.class_2586;

import team.reborn.energy.api.EnergyStorage;

public class BlockEnergyAccess implements EnergyAccess<class_2586> {
    private class_2350 side;

    @Override
    public EnergyAccess<class_2586> atSide(class_2350 side) {
        this.side = side;
        return this;
    }

    @Override
    public int stored(class_2586 target) {
        var api = EnergyStorage.SIDED.find(target.method_10997(), target.method_11016(), target.method_11010(), target, side);
        return api != null ? (int) Math.min(Integer.MAX_VALUE, api.getAmount()) : 0;
    }

    @Override
    public int capacity(class_2586 target) {
        var api = EnergyStorage.SIDED.find(target.method_10997(), target.method_11016(), target.method_11010(), target, side);
        return api != null ? (int) Math.min(Integer.MAX_VALUE, api.getCapacity()) : 0;
    }

    @Override
    public TransferResult<class_2586> extract(class_2586 target, int energy) {
        var api = EnergyStorage.SIDED.find(target.method_10997(), target.method_11016(), target.method_11010(), target, side);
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
    public int wouldExtract(class_2586 target, int energy) {
        var api = EnergyStorage.SIDED.find(target.method_10997(), target.method_11016(), target.method_11010(), target, side);
        if(api != null && api.supportsExtraction()) {
            try(Transaction tr = Transaction.openOuter()) {
                return (int) Math.min(Integer.MAX_VALUE, api.extract(energy, tr));
            }
        }
        return 0;
    }

    @Override
    public TransferResult<class_2586> receive(class_2586 target, int energy) {
        var api = EnergyStorage.SIDED.find(target.method_10997(), target.method_11016(), target.method_11010(), target, side);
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
    public int wouldReceive(class_2586 target, int energy) {
        var api = EnergyStorage.SIDED.find(target.method_10997(), target.method_11016(), target.method_11010(), target, side);
        if(api != null && api.supportsInsertion()) {
            try(Transaction tr = Transaction.openOuter()) {
                var received = api.insert(energy, tr);
                return (int) Math.min(Integer.MAX_VALUE, received);
            }
        }
        return 0;
    }

    @Override
    public boolean canReceive(class_2586 target) {
        var api = EnergyStorage.SIDED.find(target.method_10997(), target.method_11016(), target.method_11010(), target, side);
        return api != null && api.supportsInsertion();
    }

    @Override
    public boolean canExtract(class_2586 target) {
        var api = EnergyStorage.SIDED.find(target.method_10997(), target.method_11016(), target.method_11010(), target, side);
        return api != null && api.supportsExtraction();
    }

    @Override
    public boolean isValid(class_2586 target) {
        return EnergyStorage.SIDED.find(target.method_10997(), target.method_11016(), target.method_11010(), target, side) != null;
    }
}
