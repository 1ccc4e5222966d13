/*
 * Registers NeoForge energy-storage capabilities when the capability event fires: one item (the
 * dislocator gun) and two block entity types. Each one gets a factory in EnergyStorageUtil, and
 * that factory decides per side whether the storage may receive or extract.
 */
package com.gitlab.rentevan.epod.neoforge;

import com.gitlab.rentevan.epod.EpodRegistries;
import com.gitlab.rentevan.epod.neoforge.energy.EnergyStorageUtil;

import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.capabilities.Capabilities;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

@EventBusSubscriber
public class EpodCapabilities {
    @SubscribeEvent
    static void register(RegisterCapabilitiesEvent event) {
        event.registerItem(
            Capabilities.EnergyStorage.ITEM,
            EnergyStorageUtil::createItemStorage,
            EpodRegistries.Items.DISLOCATOR_GUN.get());

        // Charger and generator share the capability type and differ only in factory: the
        // charger's rules allow receiving, the generator's allow extracting.
        event.registerBlockEntity(
            Capabilities.EnergyStorage.BLOCK,
            EpodRegistries.BlockEntityTypes.CHARGING_RACK_ENTITY.get(),
            (be, side) -> EnergyStorageUtil.createBlockChargerStorage(be, side));

        event.registerBlockEntity(
            Capabilities.EnergyStorage.BLOCK,
            EpodRegistries.BlockEntityTypes.SCULK_ACOUSTIC_GENERATOR_ENTITY.get(),
            (be, side) -> EnergyStorageUtil.createBlockGeneratorStorage(be, side));
    }
}
