/*
 * Holds the item and block EnergyAccess implementations set through init, and spreads a block's
 * output across its neighbours. init must run before forItems, forBlocks or transferToNeighbours
 * are used, since both fields start null.
 */
package com.gitlab.rentevan.epod.energy;

import java.util.ArrayList;
import java.util.Random;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class EpodEnergy {
    private static EnergyAccess<ItemStack> itemEnergyAccess;
    private static EnergyAccess<BlockEntity> blockEnergyAccess;
    private static final Random RNG = new Random();

    public static void init(EnergyAccess<ItemStack> itemEnergyAccess, EnergyAccess<BlockEntity> blockEnergyAccess) {
        EpodEnergy.itemEnergyAccess = itemEnergyAccess;
        EpodEnergy.blockEnergyAccess = blockEnergyAccess;
    }

    public static EnergyAccess<ItemStack> forItems() {
        return itemEnergyAccess;
    }

    public static EnergyAccess<BlockEntity> forBlocks() {
        return forBlocks(null);
    }

    public static EnergyAccess<BlockEntity> forBlocks(Direction direction) {
        return blockEnergyAccess.atSide(direction);
    }

    /**
     * Returns how much energy the neighbours actually accepted, at most totalAmount.
     */
    public static int transferToNeighbours(final Level level, BlockPos worldPos, int totalAmount) {
        var receivers = new ArrayList<EnergyReceiver>();

        // find all neighbours that can receive energy
        for (var d : Direction.values()) {
            var be = level.getBlockEntity(worldPos.relative(d));
            // Each neighbour is queried from its side that faces this block, hence getOpposite.
            if (be != null && forBlocks(d.getOpposite()).wouldReceive(be, totalAmount) > 0) {
                receivers.add(new EnergyReceiver(be, d.getOpposite()));
            }
        }

        var size = receivers.size();
        var totalStart = totalAmount;

        if (size > 0) {
            // Even split rounded up: 100 over 3 receivers gives 34, so they take 34, 34 and then
            // min(32, 34) = 32.
            var amount = (int) Math.ceil((float) totalAmount / size);
            // A random start index rotates which neighbour is served first, and so which one comes
            // up short from the rounding.
            var n = RNG.nextInt(size);
            int i = 0;

            while (i < size && totalAmount > 0) {
                var r = receivers.get((n + i) % size);
                // Each receiver is offered at most one share. A receiver that takes less does not
                // raise the offer to the ones after it, so the leftover stays with the caller.
                var result = forBlocks(r.direction()).receive(r.blockEntity(), Math.min(totalAmount, amount)).amount();
                totalAmount -= result;
                i++;
            }
        }

        return totalStart - totalAmount;
    }

    private record EnergyReceiver(BlockEntity blockEntity, Direction direction) {}
}
