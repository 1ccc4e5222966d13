// Stand-in for Team Reborn Energy 4: only what EPOD calls.
package team.reborn.energy.api;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.minecraft.world.item.ItemStack;

public final class EnergyStorageUtil {
    public static boolean isEnergyStorage(ItemStack stack) {
        return EnergyStorage.ITEM.find(stack, ContainerItemContext.withConstant(stack)) != null;
    }

    private EnergyStorageUtil() {}
}
