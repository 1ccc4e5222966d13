package com.gitlab.rentevan.epod;

import com.gitlab.rentevan.epod.energy.EpodEnergy;
import com.gitlab.rentevan.epod.world.block.SculkAcousticGeneratorBlock;
import com.gitlab.rentevan.epod.world.block.entity.ChargingRackEntity;
import com.gitlab.rentevan.epod.world.item.DislocatorGun;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.SculkSensorBlockEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

import standin.loader.Start;

// a game started with a charge rate of 100 and what its player does, for the energy tests of both loaders
final class EnergyGame {
    static MinecraftServer server;
    static Level level;
    static ServerPlayer player;

    static void start(String loader) throws Exception {
        // The config file must exist while the server starts and is deleted afterwards, even if
        // the start fails. A rate of 100 caps what a rack takes in.
        Files.writeString(Path.of("epod-server.toml"), "[Energy]\ncharging_rack_charge_rate = 100\n");
        try {
            server = Start.start(loader, false);
        } finally {
            Files.delete(Path.of("epod-server.toml"));
        }
        level = server.overworld();
        player = Start.join(server, "Alex");
        // a rack counts as just used in a world's first ticks
        tick(ChargingRackEntity.USE_COOLDOWN);
    }

    static void tick(int ticks) {
        Start.tick(server, ticks);
    }

    // the player uses the block at pos (its top face) with the stack in hand
    static InteractionResult use(BlockPos pos, ItemStack inHand) {
        player.setItemInHand(InteractionHand.MAIN_HAND, inHand);
        // Uses the centre of the top face of pos, as a right click on that block would.
        return player.gameMode.useItemOn(level, InteractionHand.MAIN_HAND, new BlockHitResult(Vec3.atCenterOf(pos), Direction.UP, pos, false));
    }

    // the player places a rack (facing the player) and puts a gun with that energy into it
    static ChargingRackEntity rackWithGun(BlockPos pos, int energy) {
        // The first use places the rack; the second hits that rack and puts the gun in.
        use(pos, new ItemStack(EpodRegistries.Items.CHARGING_RACK.get()));
        var gun = EpodRegistries.Items.DISLOCATOR_GUN.get().getDefaultInstance();
        DislocatorGun.setEnergy(gun, energy);
        use(pos, gun);
        return (ChargingRackEntity) level.getBlockEntity(pos);
    }

    static SculkSensorBlockEntity generatorWithSensor(BlockPos pos) {
        use(pos, new ItemStack(EpodRegistries.Items.SCULK_ACOUSTIC_GENERATOR.get()));
        // Flag 3 updates the neighbours and sends the change to clients.
        level.setBlock(pos.above(), Blocks.SCULK_SENSOR.defaultBlockState(), 3);
        return (SculkSensorBlockEntity) level.getBlockEntity(pos.above());
    }

    // the energy in the rack and its gun
    static int energy(ChargingRackEntity rack) {
        // Counts the rack's own buffer and the gun's, so energy moved between the two still adds
        // up.
        return rack.getEnergy() + EpodEnergy.forItems().stored(rack.getItem());
    }

    static boolean lit(BlockPos pos) {
        // The block at pos must have LIT, or getValue throws.
        return level.getBlockState(pos).getValue(SculkAcousticGeneratorBlock.LIT);
    }

    private EnergyGame() {}
}
