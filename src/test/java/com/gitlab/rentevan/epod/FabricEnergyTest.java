/*
 * Starts a Fabric game through EnergyGame, with a charging rack rate of 100, and checks energy
 * only through Team Reborn EnergyStorage lookups and transactions. The first test feeds a sculk
 * acoustic generator with a vibration and watches energy reach one rack and gun but not the other.
 * It also checks that the gun takes energy and never gives it out. The second test checks which
 * rack faces expose storage and that an uncommitted transaction leaves nothing behind.
 */
package com.gitlab.rentevan.epod;

import static com.gitlab.rentevan.epod.EnergyGame.*;
import static org.junit.jupiter.api.Assertions.*;

import com.gitlab.rentevan.epod.config.EpodServerConfig;
import com.gitlab.rentevan.epod.energy.EpodEnergy;
import com.gitlab.rentevan.epod.world.block.ChargingRackBlock;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.fabricmc.fabric.api.transfer.v1.transaction.Transaction;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import team.reborn.energy.api.EnergyStorage;

// the generator, the rack and the gun as Team Reborn energy storages
class FabricEnergyTest {
    @BeforeAll
    static void start() throws Exception {
        EnergyGame.start("fabric");
    }

    @Test
    void generatorChargesGunThroughTeamRebornLookups() {
        // The generator sits at the origin, with racks on its north and south sides, each holding
        // an empty gun.
        var pos = new BlockPos(0, 64, 0);
        var sensor = generatorWithSensor(pos);
        var fed = rackWithGun(pos.north(), 0);
        var facingGenerator = rackWithGun(pos.south(), 0);
        var gunStack = fed.getItem();
        var gun = EnergyStorage.ITEM.find(gunStack, ContainerItemContext.withConstant(gunStack));
        // A set vibration frequency is what starts the generator.
        sensor.setLastVibrationFrequency(15);
        // For each of sag_ticks_to_generate ticks, the north rack and its gun together gain 80 and
        // the generator stays lit.
        for(int t = 0; t < EpodServerConfig.INSTANCE.sag_ticks_to_generate(); t++) {
            var before = energy(fed);
            tick(1);
            assertEquals(80, energy(fed) - before);
            assertTrue(lit(pos));
        }
        var after = energy(fed);
        // Once those ticks are over, the north rack gains nothing more and the generator goes
        // dark; the south rack never got any energy.
        tick(1);
        assertEquals(after, energy(fed));
        assertFalse(lit(pos));
        assertEquals(0, energy(facingGenerator));

        assertTrue(gun.supportsInsertion());
        assertFalse(gun.supportsExtraction());
        var stored = gun.getAmount();
        // wouldReceive only asks; the gun's stored amount is the same afterwards.
        assertEquals(100, EpodEnergy.forItems().wouldReceive(gunStack, 100));
        assertEquals(stored, gun.getAmount());
        try(var transaction = Transaction.openOuter()) {
            // Extraction gives back 0 even in a committed transaction.
            assertEquals(0, gun.extract(100, transaction));
            transaction.commit();
        }
        assertEquals(stored, gun.getAmount());
    }

    @Test
    void sideRules() {
        // x 16 keeps this rack away from the blocks placed in the other test.
        var pos = new BlockPos(16, 64, 0);
        var rack = rackWithGun(pos, 0);
        var facing = level.getBlockState(pos).getValue(ChargingRackBlock.FACING);
        // The rack's front face exposes no storage; its back face and the null side do.
        assertNull(EnergyStorage.SIDED.find(level, pos, null, null, facing));
        var side = EnergyStorage.SIDED.find(level, pos, null, null, facing.getOpposite());
        var noSide = EnergyStorage.SIDED.find(level, pos, null, null, null);
        assertTrue(side.supportsInsertion());
        assertFalse(side.supportsExtraction());
        // Without commit the transaction rolls back, so the rack still holds 0 even though 100
        // went in.
        try(var transaction = Transaction.openOuter()) {
            assertEquals(100, side.insert(500, transaction));
            assertEquals(50, noSide.extract(50, transaction));
        }
        assertEquals(0, rack.getEnergy());
        // Committed: 100 goes in through the back, the back face refuses to extract, and 50 comes
        // out through the null side, leaving 50.
        try(var transaction = Transaction.openOuter()) {
            assertEquals(100, side.insert(500, transaction));
            assertEquals(0, side.extract(50, transaction));
            assertEquals(50, noSide.extract(50, transaction));
            transaction.commit();
        }
        assertEquals(50, rack.getEnergy());

        use(pos.east(), new ItemStack(EpodRegistries.Items.SCULK_ACOUSTIC_GENERATOR.get()));
        // The generator, queried from its north side, only gives energy out.
        var generator = EnergyStorage.SIDED.find(level, pos.east(), null, null, Direction.NORTH);
        assertFalse(generator.supportsInsertion());
        assertTrue(generator.supportsExtraction());
    }
}
