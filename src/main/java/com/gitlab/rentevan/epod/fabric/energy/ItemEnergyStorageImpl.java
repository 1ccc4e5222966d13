/*
 * Binds an energy storage to one item stack and the context it was found in, so energy changes on
 * the stack also reach whatever container holds it.
 */
package com.gitlab.rentevan.epod.fabric.energy;

import com.gitlab.rentevan.epod.energy.EnergyStorageBase;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.item.ItemVariant;
import net.fabricmc.fabric.api.transfer.v1.transaction.TransactionContext;
import net.minecraft.world.item.ItemStack;

// transfers as a block storage does, then exchanges the changed item in its container
public class ItemEnergyStorageImpl extends BlockEnergyStorageImpl {
    private final ItemStack target;
    private final ContainerItemContext context;

    public ItemEnergyStorageImpl(ItemStack target, ContainerItemContext context, EnergyStorageBase storage, boolean canExtract, boolean canReceive) {
        super(storage, canExtract, canReceive);
        this.target = target;
        this.context = context;
    }

    @Override
    public long insert(long maxAmount, TransactionContext transaction) {
        long received = super.insert(maxAmount, transaction);
            
        if(received != 0 && context != null) {
            // The exchange joins the same transaction as the transfer, so an abort undoes both.
            // ItemVariant.of reads target after the transfer, so the variant reflects what the
            // transfer changed. A zero transfer skips the exchange, and a null context disables
            // it.
            context.exchange(ItemVariant.of(target), target.getCount(), transaction);
        }

        return received;
    }

    @Override
    public long extract(long maxAmount, TransactionContext transaction) {
        long extracted = super.extract(maxAmount, transaction);
            
        if(extracted != 0 && context != null) {
            context.exchange(ItemVariant.of(target), target.getCount(), transaction);
        }

        return extracted;
    }
}
