/*
 * Factories for the capabilities registered in EpodCapabilities. Item storage only receives. A
 * block storage gives no capability at all on the side its horizontal FACING points to.
 */
package com.gitlab.rentevan.epod.neoforge.energy;

import com.gitlab.rentevan.epod.energy.ItemEnergyStorage;
import com.gitlab.rentevan.epod.world.block.entity.EnergyBlockEntity;

import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.neoforged.neoforge.energy.IEnergyStorage;

public class EnergyStorageUtil {
    public static IEnergyStorage createItemStorage(ItemStack target, Void context) {
        return new EnergyStorageImpl(new ItemEnergyStorage(target), false, true);
    }

    public static IEnergyStorage createBlockChargerStorage(EnergyBlockEntity target, Direction direction) {
        var facing = target.getBlockState().getOptionalValue(HorizontalDirectionalBlock.FACING);

        if(facing.isPresent() && facing.get() == direction) {
            return null;
        }

        // Extraction is allowed only for a null side. The guard above already excluded the facing
        // side, so receiving is allowed on every side that reaches here, including null and any
        // side of a block without FACING.
        return new EnergyStorageImpl(
            target.getEnergyStorage(),
            direction == null,
            facing.isEmpty() || direction != facing.get());
    }

    public static IEnergyStorage createBlockGeneratorStorage(EnergyBlockEntity target, Direction direction) {
        var facing = target.getBlockState().getOptionalValue(HorizontalDirectionalBlock.FACING);

        if(facing.isPresent() && facing.get() == direction) {
            return null;
        }

        // The generator only gives energy out, on any side but its front, null side included.
        return new EnergyStorageImpl(
            target.getEnergyStorage(),
            facing.isEmpty() || direction != facing.get(),
            false);
    }
}
