/*
 * Checks the charging rack, the sculk acoustic generator and the energy capabilities in one game
 * started once for the NeoForge loader. All four tests share the level and player from EnergyGame.
 * Each test builds its blocks at its own x (0, 16, 32 or 48), keeping them 16 blocks apart. The
 * rack tests follow energy from an offer at a rack face into the held gun tick by tick, and then
 * the gun handed back on use. The generator tests follow energy from a heard vibration through the
 * generator into a rack next to it.
 */
package com.gitlab.rentevan.epod;

import static com.gitlab.rentevan.epod.EnergyGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.gitlab.rentevan.epod.config.EpodServerConfig;
import com.gitlab.rentevan.epod.energy.EpodEnergy;
import com.gitlab.rentevan.epod.energy.ItemEnergyStorage;
import com.gitlab.rentevan.epod.world.block.ChargingRackBlock;
import com.gitlab.rentevan.epod.world.item.DislocatorGun;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.neoforged.neoforge.capabilities.Capabilities;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

// charging rack, sculk acoustic generator and energy capabilities on NeoForge
class NeoForgeEnergyTest {
    @BeforeAll
    static void start() throws Exception {
        // Started once for the whole class, so every test below runs in this same game.
        EnergyGame.start("neoforge");
    }

    @Test
    void rackChargesGunAtConfiguredRateAndGivesItBack() {
        var pos = new BlockPos(0, 64, 0);
        // The gun starts 250 short of the 20000 it can hold. With the 250 the rack gets below,
        // charging at 100 a tick gives 100, 100, 50 and then nothing.
        var rack = rackWithGun(pos, 20000 - 250);
        var gun = rack.getItem();
        var facing = level.getBlockState(pos).getValue(ChargingRackBlock.FACING);
        assertEquals(player.getDirection().getOpposite(), facing);
        assertTrue(player.getMainHandItem().isEmpty());
        // An empty-hand use straight after the rack is filled passes and the gun stays put; the
        // same use at the end, after five ticks, hands the gun back.
        assertEquals(InteractionResult.PASS, use(pos, ItemStack.EMPTY));
        assertSame(gun, rack.getItem());
        // The front, the face the rack looks out of, takes no energy at all.
        assertEquals(0, EpodEnergy.forBlocks(facing).receive(rack, 100).amount());
        for(int i = 0; i < 3; i++) {
            // The three offers of 1000 through a side face end as 250 in the rack.
            EpodEnergy.forBlocks(facing.getClockWise()).receive(rack, 1000);
        }
        assertEquals(250, rack.getEnergy());

        var charged = new ArrayList<Integer>();
        var litStates = new ArrayList<Boolean>();
        for(int i = 0; i < 5; i++) {
            var before = DislocatorGun.getEnergy(gun);
            tick(1);
            charged.add(DislocatorGun.getEnergy(gun) - before);
            // LIT stays true on each tick that moved energy into the gun and turns false once
            // nothing moves.
            litStates.add(level.getBlockState(pos).getValue(ChargingRackBlock.LIT));
        }
        assertEquals(List.of(100, 100, 50, 0, 0), charged);
        assertEquals(List.of(true, true, true, false, false), litStates);

        use(pos, ItemStack.EMPTY);
        assertSame(gun, player.getMainHandItem());
        assertTrue(rack.isEmpty());
    }

    @Test
    void generatorGivesLessForRepeatedSignalsAndNothingWithoutSensor() {
        var pos = new BlockPos(16, 64, 0);
        var sensor = generatorWithSensor(pos);
        var rack = rackWithGun(pos.east(), 0);
        // Each pair is a frequency the sensor hears and the energy each tick then gives over a
        // full run: a first 15 gives 80, the same 15 again only 10, a new frequency 1 gives 2, and
        // 15 after 1 gives 12.
        for(var heard : new int[][] { { 15, 80 }, { 15, 10 }, { 1, 2 }, { 15, 12 } }) {
            sensor.setLastVibrationFrequency(heard[0]);
            for(int t = 0; t < EpodServerConfig.INSTANCE.sag_ticks_to_generate(); t++) {
                var before = energy(rack);
                tick(1);
                assertEquals(heard[1], energy(rack) - before);
                assertTrue(lit(pos));
            }
            // One tick past the run, the rack gains nothing and the generator is dark.
            var after = energy(rack);
            tick(1);
            assertEquals(after, energy(rack));
            assertFalse(lit(pos));
        }

        // a signal heard while generating is dropped when the sensor is gone before the generator can use it
        sensor.setLastVibrationFrequency(1);
        tick(EpodServerConfig.INSTANCE.sag_ticks_to_generate() - 10);
        sensor.setLastVibrationFrequency(15);
        tick(1);
        // Flag 3 updates neighbours and sends the change to clients; clearing the block above
        // takes the sensor away.
        level.setBlock(pos.above(), Blocks.AIR.defaultBlockState(), 3);
        // The sag - 10 + 1 + 10 ticks take the game past the end of the run the frequency 1
        // started, so only the 15 could still feed the tick below.
        tick(10);
        var before = energy(rack);
        tick(1);
        assertEquals(before, energy(rack));
        assertFalse(lit(pos));
    }

    @Test
    void generatorChargesGunThroughRackCapabilities() {
        var pos = new BlockPos(32, 64, 0);
        var sensor = generatorWithSensor(pos);
        var fed = rackWithGun(pos.north(), 0);
        var facingGenerator = rackWithGun(pos.south(), 0);
        sensor.setLastVibrationFrequency(15);
        tick(10);
        // 800 is ten ticks at the 80 a first signal gives, all of it to the north rack; the south
        // rack gets none.
        assertEquals(800, energy(fed));
        assertEquals(0, energy(facingGenerator));

        // The gun's item capability, asked with a null context, takes energy in but gives none
        // out.
        var gun = Capabilities.EnergyStorage.ITEM.getCapability(fed.getItem(), null);
        assertTrue(gun.canReceive());
        assertFalse(gun.canExtract());
        var stored = gun.getEnergyStored();
        assertEquals(0, gun.extractEnergy(100, false));
        assertEquals(stored, gun.getEnergyStored());
    }

    @Test
    void transferLimitsAndSideRules() {
        var gun = EpodRegistries.Items.DISLOCATOR_GUN.get().getDefaultInstance();
        var storage = new ItemEnergyStorage(gun);
        // 256 is the most one transfer moves. transferred() only reports the amount: the next line
        // finds nothing to extract, so these 256 were never stored.
        assertEquals(256, storage.transfer(1000).transferred());
        assertEquals(0, storage.transfer(-100).transferred());
        DislocatorGun.setEnergy(gun, 19900);
        // commit() stores the move: 256 offered to a gun at 19900 gives 100, just enough to reach
        // 20000.
        assertEquals(100, storage.transfer(256).commit());
        assertEquals(20000, DislocatorGun.getEnergy(gun));
        DislocatorGun.setEnergy(gun, 30);
        // Negative amounts extract: 256 asked of a gun holding 30 gives -30.
        assertEquals(-30, storage.transfer(-256).transferred());

        var pos = new BlockPos(48, 64, 0);
        var rack = rackWithGun(pos, 0);
        var facing = level.getBlockState(pos).getValue(ChargingRackBlock.FACING);
        // Through the block capability, the front face gives no storage at all.
        assertNull(Capabilities.EnergyStorage.BLOCK.getCapability(level, pos, null, null, facing));
        var side = Capabilities.EnergyStorage.BLOCK.getCapability(level, pos, null, null, facing.getOpposite());
        // A side takes at most 100 a call; the simulated call (true) reports 100 and stores
        // nothing.
        assertEquals(100, side.receiveEnergy(500, true));
        assertEquals(0, rack.getEnergy());
        assertEquals(100, side.receiveEnergy(500, false));
        // A side gives no energy out, but the capability asked with a null side does: taking 50 of
        // the 100 leaves 50.
        assertEquals(0, side.extractEnergy(50, false));
        assertEquals(50, Capabilities.EnergyStorage.BLOCK.getCapability(level, pos, null, null, null).extractEnergy(50, false));
        assertEquals(50, rack.getEnergy());

        // The generator placed east of the rack gives energy out but takes none in.
        use(pos.east(), new ItemStack(EpodRegistries.Items.SCULK_ACOUSTIC_GENERATOR.get()));
        var generator = Capabilities.EnergyStorage.BLOCK.getCapability(level, pos.east(), null, null, Direction.NORTH);
        assertFalse(generator.canReceive());
        assertTrue(generator.canExtract());
    }
}
