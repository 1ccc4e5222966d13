/*
 * Starts the game as NeoForge would load it, with an epod-server.toml already on disk. In one pass
 * it checks that items and blocks are registered, that the user's config is read, that energy
 * capabilities are attached and that the mixins are applied. The file sets only the charge rate
 * and the reflective list, so the rate must come out as the user's 99 and the gun capacity at its
 * default 20000. The file is deleted in finally whether or not an assertion fails.
 */
package com.gitlab.rentevan.epod;

import static org.junit.jupiter.api.Assertions.*;

import com.gitlab.rentevan.epod.config.EpodServerConfig;
import com.gitlab.rentevan.epod.world.entity.LivingEntityPatch;

import java.nio.file.Files;
import java.nio.file.Path;

import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.neoforged.neoforge.capabilities.Capabilities;

import org.junit.jupiter.api.Test;

import standin.loader.Start;

// loaded as NeoForge loads it, with a server config written by the user
class NeoForgeStartTest {
    @Test
    void loadsRegistriesConfigCapabilitiesAndMixins() throws Exception {
        Files.writeString(Path.of("epod-server.toml"), """
            [Energy]
            charging_rack_charge_rate = 99
            [Beams]
            reflective_blocks = ["minecraft:obsidian", "#c:storage_blocks/gold", "minecraft:no_such_block", "#c:no_such_tag"]
            """);
        try {
            var server = Start.start("neoforge", false);

            assertTrue(BuiltInRegistries.ITEM.containsKey(ResourceLocation.parse("epod:dislocator_gun")));
            assertTrue(BuiltInRegistries.BLOCK.containsKey(ResourceLocation.parse("epod:charging_rack")));
            assertEquals(99, EpodServerConfig.INSTANCE.charging_rack_charge_rate());
            assertEquals(20000, EpodServerConfig.INSTANCE.gun_energy_capacity());
            // Entries starting with # go into the tags set and the rest into the ids set; the
            // unknown block and the unknown tag end up in neither.
            assertEquals(java.util.Set.of(ResourceKey.create(Registries.BLOCK, ResourceLocation.parse("minecraft:obsidian"))),
                EpodServerConfig.INSTANCE.reflective_block_ids());
            assertEquals(java.util.Set.of(TagKey.create(Registries.BLOCK, ResourceLocation.parse("c:storage_blocks/gold"))),
                EpodServerConfig.INSTANCE.reflective_block_tags());

            var gun = EpodRegistries.Items.DISLOCATOR_GUN.get().getDefaultInstance();
            assertNotNull(Capabilities.EnergyStorage.ITEM.getCapability(gun, null));
            var level = server.overworld();
            var pos = new BlockPos(0, 64, 0);
            level.setBlock(pos, EpodRegistries.Blocks.SCULK_ACOUSTIC_GENERATOR_BLOCK.get().defaultBlockState(), 3);
            // The generator's capability is asked with no side, after flag 3 placed the block.
            assertNotNull(Capabilities.EnergyStorage.BLOCK.getCapability(level, pos, level.getBlockState(pos), null, null));

            // The joined player being a LivingEntityPatch is what shows the mixins took effect.
            assertInstanceOf(LivingEntityPatch.class, Start.join(server, "Alex"));
        } finally {
            Files.delete(Path.of("epod-server.toml"));
        }
    }
}
