/*
 * Turns readings from a sculk sensor directly above into timed bursts of energy pushed to
 * neighbouring blocks. While fewer than 30 burst ticks remain, serverTick samples the sensor's
 * analog output. When the countdown hits zero, the latest non-zero strength picks an entry from
 * the configured rate list and starts a burst lasting sag_ticks_to_generate ticks.
 * cyclesSinceSignal counts, per strength, the bursts since that strength last fired, and recent
 * reuse divides the rate. There is no buffer: energy, rate and capacity all report the current
 * per-tick output.
 */
package com.gitlab.rentevan.epod.world.block.entity;

import com.gitlab.rentevan.epod.EpodRegistries;
import com.gitlab.rentevan.epod.config.EpodServerConfig;
import com.gitlab.rentevan.epod.energy.EpodEnergy;
import com.gitlab.rentevan.epod.world.block.SculkAcousticGeneratorBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;

public class SculkAcousticGeneratorEntity extends EnergyBlockEntity {
    /**
     * A strength last used c bursts ago divides its rate by max(1, 8 - c).
     */
    public static final int ENERGY_RATE_DENOM = 8;
    /**
     * Sampling starts once fewer than this many burst ticks remain, so a vibration near the end of
     * a burst is ready for the next one.
     */
    private static final int TICKS_BEFORE_SIGNAL_CHECK = 30;

    private int signal;
    private int generatingTicks;
    private int energyPerTick;
    private int[] cyclesSinceSignal;

    public SculkAcousticGeneratorEntity(BlockPos blockPos, BlockState blockState) {
        super(EpodRegistries.BlockEntityTypes.SCULK_ACOUSTIC_GENERATOR_ENTITY.get(), blockPos, blockState);
        // One counter for each strength 1 to 15. MAX_VALUE means never used, which makes 8 -
        // cycles negative and the divisor 1.
        this.cyclesSinceSignal = new int[]{
            Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE,
            Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE,
            Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE,
            Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE,
            Integer.MAX_VALUE, Integer.MAX_VALUE, Integer.MAX_VALUE
        };
    }

    @Override
    public void setEnergy(final int energy) {}

    @Override
    public int getEnergy() {
        return this.energyPerTick;
    }

    @Override
    public int getRate() {
        return this.energyPerTick;
    }

    @Override
    public int getCapacity() {
        return this.energyPerTick;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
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
        this.generatingTicks = tag.getInt("generatingTicks");
        this.energyPerTick = tag.getInt("energyPerTick");
        this.cyclesSinceSignal = tag.getIntArray("cyclesSinceSignal");
    }

    private CompoundTag saveToTag(final CompoundTag tag) {
        tag.putInt("generatingTicks", this.generatingTicks);
        tag.putInt("energyPerTick", this.energyPerTick);
        tag.putIntArray("cyclesSinceSignal", this.cyclesSinceSignal);
        return tag;
    }

    private void checkForSignal() {
        final var above = this.getBlockPos().above();
        final var sensor = this.level.getBlockState(above);

        if(sensor.is(Blocks.SCULK_SENSOR)) {
            // The analog output ranges from 0 to 15. Zero readings keep the last non-zero
            // strength, so a brief vibration survives until the burst starts.
            final var newSignal = sensor.getAnalogOutputSignal(this.level, above);
            
            if(newSignal > 0) {
                this.signal = newSignal;
            }
        } else {
            // With no sensor above, any pending strength is cleared.
            this.signal = 0;
        }
    }

    // a signal strength that was used again only a few cycles ago yields less energy
    private boolean attemptGenerating() {
        // Strengths above the array length clamp to the last index; signal 0 gives -1, so no burst
        // starts.
        final var signalIndex = Math.min(this.cyclesSinceSignal.length, this.signal) - 1;

        if(signalIndex >= 0) {
            final var cycles = this.cyclesSinceSignal[signalIndex];
            final var rate = EpodServerConfig.INSTANCE.sag_energy_rates().get(signalIndex);
            // Example with rate 400: a never-used strength gives 400. Reusing strength 3 straight
            // after its own burst reads cycles 0 and gives 400/8 = 50. Reusing it after one other
            // burst reads 1 and gives ceil(400/7) = 58.
            this.energyPerTick = (int) Math.ceil((double) rate / Math.max(1, ENERGY_RATE_DENOM - cycles));

            // Each used strength ages by one burst, including the one just chosen before it is
            // reset below; MAX_VALUE is left alone so it cannot overflow.
            for(int i = 0; i < this.cyclesSinceSignal.length; i++) {
                if(this.cyclesSinceSignal[i] < Integer.MAX_VALUE) {
                    this.cyclesSinceSignal[i]++;
                }
            }

            this.cyclesSinceSignal[signalIndex] = 0;
            this.generatingTicks = EpodServerConfig.INSTANCE.sag_ticks_to_generate();
            // The strength is consumed, so the next burst needs a fresh non-zero sample.
            this.signal = 0;
            this.setChanged();
            return true;
        }

        return false;
    }

    public static void serverTick(Level level, BlockPos blockPos, BlockState blockState, SculkAcousticGeneratorEntity be) {
        // Covers idle ticks (0) and the last 29 ticks of a burst.
        if(be.generatingTicks < TICKS_BEFORE_SIGNAL_CHECK) {
            be.checkForSignal();
        }

        if(be.generatingTicks == 0) {
            if(be.attemptGenerating()) {
                if(!blockState.getValue(SculkAcousticGeneratorBlock.LIT)) {
                    level.setBlock(blockPos, blockState.setValue(SculkAcousticGeneratorBlock.LIT, true), Block.UPDATE_ALL);
                }
            } else if(blockState.getValue(SculkAcousticGeneratorBlock.LIT)) {
                level.setBlock(blockPos, blockState.setValue(SculkAcousticGeneratorBlock.LIT, false), Block.UPDATE_ALL);
            }
        }

        if(be.generatingTicks > 0) {
            // The first transfer happens on the same tick the burst starts, because
            // generatingTicks was just set.
            EpodEnergy.transferToNeighbours(level, blockPos, be.energyPerTick);

            if(--be.generatingTicks == 0) {
                // Zeroing here makes all three getters report 0 while idle.
                be.energyPerTick = 0;
            }

            be.setChanged();
        }
    }

    public static void clientTick(Level level, BlockPos blockPos, BlockState blockState, SculkAcousticGeneratorEntity be) { }
}
