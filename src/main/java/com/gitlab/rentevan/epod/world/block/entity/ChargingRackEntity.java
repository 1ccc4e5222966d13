/*
 * Holds one item in a single-slot container and feeds it energy each server tick from the block's
 * own buffer. It turns the block's LIT property on while energy is moving and off otherwise. The
 * capacity it reports is what the held item still lacks, not a stored limit. Swapping the item
 * through setItem zeroes the buffer, marks the entity dirty and pushes a block update so clients
 * see the new stack. Only the item is added to the save and sync data; energy, capacity and rate
 * come from the parent.
 */
package com.gitlab.rentevan.epod.world.block.entity;

import com.gitlab.rentevan.epod.EpodRegistries;
import com.gitlab.rentevan.epod.config.EpodServerConfig;
import com.gitlab.rentevan.epod.energy.EpodEnergy;
import com.gitlab.rentevan.epod.world.block.ChargingRackBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.state.BlockState;

public class ChargingRackEntity extends EnergyBlockEntity implements Container {
    /**
     * Minimum number of game ticks between uses, checked by isOnCooldown; after a use at tick 100,
     * the rack stays on cooldown through tick 104.
     */
    public static final int USE_COOLDOWN = 5;

    private ItemStack item;
    private long usedTick;

    public ChargingRackEntity(final BlockPos blockPos, final BlockState blockState) {
        super(EpodRegistries.BlockEntityTypes.CHARGING_RACK_ENTITY.get(), blockPos, blockState);
        this.item = ItemStack.EMPTY;
        // The rate is read from the server config at construction, but a later loadAdditional
        // overwrites it with the saved "rate" value.
        this.setRate(EpodServerConfig.INSTANCE.charging_rack_charge_rate());
    }

    /**
     * Requires a level; compares against the game time stored by setUsed.
     */
    public boolean isOnCooldown() {
        return this.level.getGameTime() - this.usedTick < USE_COOLDOWN;
    }

    public void setUsed() {
        this.usedTick = this.level.getGameTime();
    }

    public ItemStack setItem(ItemStack itemStack) {
        final var old = this.item;

        // This is an identity check. Passing back the same stack object changes nothing, while an
        // equal but separate stack still resets the buffer and sends an update.
        if(this.item != itemStack) {
            this.item = itemStack;
            // Whatever energy was buffered for the previous item is discarded.
            this.setEnergy(0);
            this.setChanged();
            this.level.sendBlockUpdated(this.getBlockPos(), this.getBlockState(), this.getBlockState(), Block.UPDATE_ALL);
        }

        return old;
    }

    public ItemStack getItem() {
        return this.item;
    }

    // the rack can accept as much energy as the held item is still missing
    @Override
    public int getCapacity() {
        final var energyItems = EpodEnergy.forItems();
        // Example: an item with capacity 1000 and 700 stored gives 300; stored above capacity
        // gives 0 through Math.max; an empty or non-energy item gives 0.
        return energyItems.isValid(this.item)
            ? Math.max(0, energyItems.capacity(this.item) - energyItems.stored(this.item))
            : 0;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The sync tag is the parent's energy fields plus the item.
        return this.saveToTag(super.getUpdateTag(registries), registries);
    }

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        this.saveToTag(tag, registries);
    }

    private CompoundTag saveToTag(CompoundTag tag, HolderLookup.Provider registries) {
        // Empty stacks are not written, and loadAdditional reads a missing key as empty.
        if(!this.item.isEmpty()) {
            tag.put("item", this.item.save(registries));
        }

        return tag;
    }

    @Override
    public void loadAdditional(final CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // A stack that fails to parse also becomes empty.
        item = tag.contains("item")
            ? ItemStack.parse(registries, tag.get("item")).orElse(ItemStack.EMPTY)
            : ItemStack.EMPTY;
    }

    @Override
    public void clearContent() {
        // Clearing goes through setItem, so it also zeroes the buffer and sends a block update.
        this.setItem(ItemStack.EMPTY);
    }

    @Override
    public int getContainerSize() {
        return 1;
    }

    @Override
    public ItemStack getItem(final int slot) {
        // The slot index is ignored, since there is only one slot.
        return this.getItem();
    }

    @Override
    public boolean isEmpty() {
        return this.item.isEmpty();
    }

    @Override
    public ItemStack removeItem(final int slot, final int amount) {
        // split takes up to amount from the held stack and shrinks the held stack in place.
        final var item = this.item.split(amount);

        // If the split emptied the stack, clearContent swaps in ItemStack.EMPTY, zeroes the buffer
        // and updates clients; a partial removal only marks the entity dirty.
        if(this.item.isEmpty()) {
            this.clearContent();
        } else {
            this.setChanged();
        }

        return item;
    }

    @Override
    public ItemStack removeItemNoUpdate(final int slot) {
        if(!this.isEmpty()) {
            final var item = this.item;
            // Unlike removeItem, this leaves the buffer alone and sends no block update.
            this.item = ItemStack.EMPTY;
            this.setChanged();
            return item;
        }

        return ItemStack.EMPTY;
    }

    @Override
    public void setItem(final int slot, final ItemStack itemStack) {
        this.setItem(itemStack);
    }

    @Override
    public boolean stillValid(final Player player) {
        return Container.stillValidBlockEntity(this, player);
    }

    public static void serverTick(Level level, BlockPos blockPos, BlockState blockState, ChargingRackEntity be) {
        final var energyItems = EpodEnergy.forItems();

        if(energyItems.isValid(be.item)) {
            // At most min(rate, buffer) is offered. With rate 50 and buffer 30, up to 30 goes to
            // the item, and only the accepted tr.amount() leaves the buffer.
            final var tr = energyItems.receive(be.item, Math.min(be.getRate(), be.getEnergy()));

            if(tr.amount() > 0) {
                be.setEnergy(be.getEnergy() - tr.amount());

                // setBlock runs only when LIT actually changes, so a steadily charging rack causes
                // no per-tick block updates.
                if(!blockState.getValue(ChargingRackBlock.LIT)) {
                    level.setBlock(blockPos, blockState.setValue(ChargingRackBlock.LIT, true), Block.UPDATE_ALL);
                }
            } else if(blockState.getValue(ChargingRackBlock.LIT)) {
                level.setBlock(blockPos, blockState.setValue(ChargingRackBlock.LIT, false), Block.UPDATE_ALL);
            }
        } else if(blockState.getValue(ChargingRackBlock.LIT)) {
            // With no energy-capable item held, the lamp is switched off.
            level.setBlock(blockPos, blockState.setValue(ChargingRackBlock.LIT, false), Block.UPDATE_ALL);
        }
    }

    public static void clientTick(Level level, BlockPos blockPos, BlockState blockState, ChargingRackEntity be) { }
}
