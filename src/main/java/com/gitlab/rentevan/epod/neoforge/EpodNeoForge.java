/*
 * Serves as the mod entry point. The constructor registers the server config spec and hooks config
 * load and reload events so the config object re-reads its values. It then installs the NeoForge
 * item and block energy adapters into EpodEnergy before running the shared Epod.init.
 */
package com.gitlab.rentevan.epod.neoforge;

import com.gitlab.rentevan.epod.Epod;
import com.gitlab.rentevan.epod.config.EpodServerConfig;
import com.gitlab.rentevan.epod.energy.EpodEnergy;
import com.gitlab.rentevan.epod.neoforge.energy.BlockEnergyAccess;
import com.gitlab.rentevan.epod.neoforge.energy.ItemEnergyAccess;

import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;

@Mod("epod")
public final class EpodNeoForge {
    public EpodNeoForge(ModContainer container) {
        container.registerConfig(ModConfig.Type.SERVER, EpodServerConfig.INSTANCE.getSpec());
        container.getEventBus().addListener(EpodNeoForge::onConfigLoading);
        container.getEventBus().addListener(EpodNeoForge::onConfigReloading);
        EpodEnergy.init(new ItemEnergyAccess(), new BlockEnergyAccess());
        Epod.init();
    }

    static void onConfigLoading(final ModConfigEvent.Loading event) {
        // Only server-type config events trigger a reload; other config types from this container
        // are ignored.
        if (event.getConfig().getType() == ModConfig.Type.SERVER) {
            EpodServerConfig.INSTANCE.reload();
        }
    }

    static void onConfigReloading(final ModConfigEvent.Reloading event) {
        // A reload is rewrapped as a Loading event so both paths share the same type check.
        EpodNeoForge.onConfigLoading(new ModConfigEvent.Loading(event.getConfig()));
    }
}
