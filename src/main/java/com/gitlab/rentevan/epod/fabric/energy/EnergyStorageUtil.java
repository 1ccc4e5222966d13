/*
 * Factory methods that EpodFabric registers with the Team Reborn Energy lookups; each wraps the
 * mod's item or block energy in a transactional storage.
 */
package com.gitlab.rentevan.epod.fabric.energy;

import com.gitlab.rentevan.epod.energy.BlockEnergyStorage;
import com.gitlab.rentevan.epod.energy.ItemEnergyStorage;
import com.gitlab.rentevan.epod.world.block.entity.EnergyBlockEntity;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.minecraft.world.item.ItemStack;
import net.minecraft.core.Direction;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;

public class EnergyStorageUtil {
    /**
     * Item storage allows insertion only; the context is passed on so changed stacks can be
     * exchanged back into their container.
     */
    public static team.reborn.energy.api.EnergyStorage createItemStorage(ItemStack target, ContainerItemContext context) {
        return new ItemEnergyStorageImpl(
            target,
            context,
            new ItemEnergyStorage(target),
            false, true);
    }

    public static team.reborn.energy.api.EnergyStorage createBlockChargerStorage(EnergyBlockEntity target, Direction direction) {
        var facing = target.getBlockState().getOptionalValue(HorizontalDirectionalBlock.FACING);

        // Querying from the block's front gives no storage; a null direction never matches the
        // facing, so unsided access still gets one.
        if(facing.isPresent() && facing.get() == direction) {
            // nothing from the front
            return null;
        }

        return new BlockEnergyStorageImpl(
            new BlockEnergyStorage(target),
            direction == null, // extraction only when accessed without a side
            facing.isEmpty() || direction != facing.get());
    }

    public static team.reborn.energy.api.EnergyStorage createBlockGeneratorStorage(EnergyBlockEntity target, Direction direction) {
        var facing = target.getBlockState().getOptionalValue(HorizontalDirectionalBlock.FACING);

        if(facing.isPresent() && facing.get() == direction) {
            // nothing from the front
            return null;
        }

        return new BlockEnergyStorageImpl(
            new BlockEnergyStorage(target),
            facing.isEmpty() || direction != facing.get(),
            false);
    }
}
