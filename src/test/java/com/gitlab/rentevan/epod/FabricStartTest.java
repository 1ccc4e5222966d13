/*
 * Writes a server config file, starts Fabric and checks that registries, parsed config, Team
 * Reborn energy lookups and the player mixin are all in place. The file is deleted in finally, so
 * it is removed even when an assertion fails.
 */
package com.gitlab.rentevan.epod;

import static org.junit.jupiter.api.Assertions.*;

import com.gitlab.rentevan.epod.config.EpodServerConfig;
import com.gitlab.rentevan.epod.world.entity.LivingEntityPatch;

import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.fabric.api.transfer.v1.context.ContainerItemContext;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

import org.junit.jupiter.api.Test;

import standin.loader.Start;
import team.reborn.energy.api.EnergyStorage;

// loaded as Fabric loads it, the config through Forge Config API Port
class FabricStartTest {
    @Test
    void loadsRegistriesConfigEnergyLookupsAndMixins() throws Exception {
        // Turns module loot off and lists one reflective block entry as a tag.
        Files.writeString(Path.of("epod-server.toml"), """
            [Gun_Modules]
            gun_modules_loot_enabled = false
            [Beams]
            reflective_blocks = ["#c:storage_blocks/iron"]
            """);
        try {
            var server = Start.start("fabric", false);

            assertTrue(BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse("epod:dislocator_gun_module")));
            assertTrue(BuiltInRegistries.BLOCK.containsKey(ResourceLocation.parse("epod:sculk_acoustic_generator")));
            assertFalse(EpodServerConfig.INSTANCE.gun_modules_loot_enabled());
            // The entry starts with #, so it counts as a tag, and the block id list stays empty.
            assertEquals(1, EpodServerConfig.INSTANCE.reflective_block_tags().size());
            assertTrue(EpodServerConfig.INSTANCE.reflective_block_ids().isEmpty());

            var gun = EpodRegistries.Items.DISLOCATOR_GUN.get().getDefaultInstance();
            // The gun and the placed rack both resolve an EnergyStorage, the rack with a null
            // side.
            assertNotNull(EnergyStorage.ITEM.find(gun, ContainerItemContext.withConstant(gun)));
            var level = server.overworld();
            var pos = new BlockPos(0, 64, 0);
            level.setBlock(pos, EpodRegistries.Blocks.CHARGING_RACK_BLOCK.get().defaultBlockState(), 3);
            assertNotNull(EnergyStorage.SIDED.find(level, pos, level.getBlockState(pos), null, null));

            // A joined player being a LivingEntityPatch shows the mixins were applied.
            assertInstanceOf(LivingEntityPatch.class, Start.join(server, "Steve"));
        } finally {
            Files.delete(Path.of("epod-server.toml"));
        }
    }
}
