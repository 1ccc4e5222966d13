/*
 * Hooks the mod into server lifecycle, tick and loot-table events. On server start the server is
 * handed to the shared network object. Before each server tick the server's tick count is passed
 * to one shared TickTasks instance. Loot tables are changed through per-table handlers looked up
 * by table key.
 */
package com.gitlab.rentevan.epod;

import com.gitlab.rentevan.epod.utils.EpodLoot;
import com.gitlab.rentevan.epod.utils.TickTasks;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.event.events.common.LootEvent;
import dev.architectury.event.events.common.TickEvent;

import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.level.storage.loot.LootTable;

public class EpodCommon
{
    /**
     * Shared by every server tick callback, so tasks queued anywhere are driven by the server's
     * tick count.
     */
    public static final TickTasks TASKS = new TickTasks();

    public static void init()
    {
        LifecycleEvent.SERVER_STARTING.register(EpodCommon::onServerStarting);
        TickEvent.SERVER_PRE.register(EpodCommon::onServerTick);
        LootEvent.MODIFY_LOOT_TABLE.register(EpodCommon::modifyLootTable);
    }

    static void modifyLootTable(
        ResourceKey<LootTable> key,
        LootEvent.LootTableModificationContext context,
        boolean builtin)
    {
        // Only tables flagged as built-in are changed, and a table with no handler in
        // EpodLoot.HANDLERS is left as is.
        if(builtin) {
            var handler = EpodLoot.HANDLERS.get(key);

            if(handler != null)
                handler.apply(key, context);
        }
    }

    static void onServerStarting(MinecraftServer server)
    {
        Epod.NETWORK.initServer(server);
    }

    static void onServerTick(MinecraftServer server)
    {
        TASKS.tick(server.getTickCount());
    }
}
