/*
 * Fabric entry point that connects the mod's common code to the Fabric platform. The constructor
 * registers the server config with the Forge config port and installs the Fabric-backed energy
 * accessors, then runs common init. onInitialize then exposes three of the mod's objects through
 * Team Reborn Energy lookups. The constructor always runs before onInitialize, so whatever
 * Epod.init sets up is in place before the lookup registrations call get().
 */
package com.gitlab.rentevan.epod.fabric;

import com.gitlab.rentevan.epod.Epod;
import com.gitlab.rentevan.epod.EpodRegistries;
import com.gitlab.rentevan.epod.config.EpodServerConfig;
import com.gitlab.rentevan.epod.energy.EpodEnergy;
import com.gitlab.rentevan.epod.fabric.energy.BlockEnergyAccess;
import com.gitlab.rentevan.epod.fabric.energy.EnergyStorageUtil;
import com.gitlab.rentevan.epod.fabric.energy.ItemEnergyAccess;

import fuzs.forgeconfigapiport.fabric.api.neoforge.v4.NeoForgeConfigRegistry;
import fuzs.forgeconfigapiport.fabric.api.neoforge.v4.NeoForgeModConfigEvents;

import net.fabricmc.api.ModInitializer;
import net.neoforged.fml.config.ModConfig;

import team.reborn.energy.api.EnergyStorage;

public final class EpodFabric implements ModInitializer {
    public EpodFabric() {
        // register server config and its load/reload listeners
        NeoForgeConfigRegistry.INSTANCE.register("epod", ModConfig.Type.SERVER, EpodServerConfig.INSTANCE.getSpec());
        NeoForgeModConfigEvents.loading("epod").register(EpodFabric::onConfigLoading);
        // Reloads use the same handler as the first load, so EpodServerConfig.reload runs in both
        // cases.
        NeoForgeModConfigEvents.reloading("epod").register(EpodFabric::onConfigLoading);

        // init fabric specific stuff
        EpodEnergy.init(new ItemEnergyAccess(), new BlockEnergyAccess());

        // init common
        Epod.init();
    }

    @Override
    public void onInitialize() {
        // energy items
        EnergyStorage.ITEM.registerForItems(
            EnergyStorageUtil::createItemStorage,
            EpodRegistries.Items.DISLOCATOR_GUN.get());

        // energy blocks
        EnergyStorage.SIDED.registerForBlockEntity(
            EnergyStorageUtil::createBlockChargerStorage,
            EpodRegistries.BlockEntityTypes.CHARGING_RACK_ENTITY.get());

        EnergyStorage.SIDED.registerForBlockEntity(
            EnergyStorageUtil::createBlockGeneratorStorage,
            EpodRegistries.BlockEntityTypes.SCULK_ACOUSTIC_GENERATOR_ENTITY.get());
    }

    static void onConfigLoading(ModConfig config) {
        // Only the server config triggers a reload; other config types on the epod channel are
        // ignored.
        if(config.getType() == ModConfig.Type.SERVER) {
            EpodServerConfig.INSTANCE.reload();
        }
    }
}
