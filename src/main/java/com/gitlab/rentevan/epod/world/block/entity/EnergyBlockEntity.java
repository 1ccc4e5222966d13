/*
 * Base block entity that keeps three integers: energy, capacity and rate. Each setter marks the
 * entity dirty only when the value really changes. The same three fields are written to save data
 * and to the client sync tag. It also creates one BlockEnergyStorage bound to this entity, exposed
 * through getEnergyStorage. The shown subclasses override the getters to derive values and append
 * their own tag fields after these.
 */
package com.gitlab.rentevan.epod.world.block.entity;

import com.gitlab.rentevan.epod.energy.BlockEnergyStorage;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

public abstract class EnergyBlockEntity extends BlockEntity {
    private final BlockEnergyStorage energyStorage;
    private int energy;
    private int capacity;
    private int rate;

    public EnergyBlockEntity(BlockEntityType<?> blockEntityType, BlockPos blockPos, BlockState blockState) {
        super(blockEntityType, blockPos, blockState);
        // The storage is created once per entity with a reference back to it, and the field is
        // final.
        this.energyStorage = new BlockEnergyStorage(this);
    }

    public BlockEnergyStorage getEnergyStorage() {
        return this.energyStorage;
    }

    public void setEnergy(final int energy) {
        // Writing an equal value skips setChanged, so per-tick setters don't mark the entity dirty
        // needlessly.
        if(energy != this.energy) {
            this.energy = energy;
            this.setChanged();
        }
    }

    public void setCapacity(final int capacity) {
        if(capacity != this.capacity) {
            this.capacity = capacity;
            this.setChanged();
        }
    }

    public void setRate(final int rate) {
        if(rate != this.rate) {
            this.rate = rate;
            this.setChanged();
        }
    }

    public int getEnergy() {
        return this.energy;
    }

    public int getCapacity() {
        return this.capacity;
    }

    public int getRate() {
        return this.rate;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        // The sync tag carries the same three ints as save data.
        return this.saveToTag(super.getUpdateTag(registries));
    }

    @Override
    public void saveAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        this.saveToTag(tag);
    }

    @Override
    public void loadAdditional(CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        // Missing keys read as 0 through getInt.
        this.energy = tag.getInt("energy");
        this.capacity = tag.getInt("capacity");
        this.rate = tag.getInt("rate");
    }

    private CompoundTag saveToTag(final CompoundTag tag) {
        tag.putInt("energy", this.energy);
        tag.putInt("capacity", this.capacity);
        tag.putInt("rate", this.rate);
        return tag;
    }
}
