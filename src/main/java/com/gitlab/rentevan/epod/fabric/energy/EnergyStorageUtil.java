package com.gitlab.rentevan.epod.fabric.energy;

import com.gitlab.rentevan.epod.energy.BlockEnergyStorage;
import com.gitlab.rentevan.epod.energy.ItemEnergyStorage;
import com.gitlab.rentevan.epod.world.block.entity.EnergyBlockEntity;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.minecraft.class_1799;
import net.minecraft.class_2350;
import net.minecraft.class_2383;

public class EnergyStorageUtil {
    public static team.reborn.energy.api.EnergyStorage createItemStorage(class_1799 target, ContainerItemContext context) {
        return new ItemEnergyStorageImpl(
            target,
            context,
            new ItemEnergyStorage(target),
            false, true);
    }

    public static team.reborn.energy.api.EnergyStorage createBlockChargerStorage(EnergyBlockEntity target, class_2350 direction) {
        var facing = target.method_11010().method_28500(class_2383.field_11177);

        if(facing.isPresent() && facing.get().method_10153() == direction) {
            // nothing from the front
            return null;
        }

        return new BlockEnergyStorageImpl(
            new BlockEnergyStorage(target),
            direction == null, // extraction only when accessed without a side
            facing.isEmpty() || direction != facing.get().method_10153());
    }

    public static team.reborn.energy.api.EnergyStorage createBlockGeneratorStorage(EnergyBlockEntity target, class_2350 direction) {
        var facing = target.method_11010().method_28500(class_2383.field_11177);

        if(facing.isPresent() && facing.get().method_10153() == direction) {
            // nothing from the front
            return null;
        }

        return new BlockEnergyStorageImpl(
            new BlockEnergyStorage(target),
            facing.isEmpty() || direction != facing.get().method_10153(),
            false);
    }
}
