// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.server;

import dev.architectury.event.events.common.LootEvent;
import dev.architectury.event.events.common.TickEvent;

import java.util.ArrayDeque;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Queue;
import java.util.Set;

import net.minecraft.core.MappedRegistry;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.server.players.PlayerList;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootTable;

// loads the data packs, holds the overworld, and runs the game ticks
public class MinecraftServer {
    private final RegistryAccess registryAccess = new RegistryAccess();
    private final Map<ResourceKey<LootTable>, LootTable> lootTables = new HashMap<>();
    private final Queue<Runnable> pendingTasks = new ArrayDeque<>();
    private final PlayerList playerList = new PlayerList();
    private final RecipeManager recipeManager;
    private final ServerLevel overworld;
    private int tickCount;

    public MinecraftServer() {
        var damageTypes = registryAccess.add(new MappedRegistry<>(Registries.DAMAGE_TYPE));
        ResourceManager.listJson("damage_type").forEach((id, json) -> Registry.register(damageTypes, id,
            new DamageType(json.getAsJsonObject().get("message_id").getAsString(), json.getAsJsonObject().get("exhaustion").getAsFloat())));
        var blockTags = ResourceManager.listJson("tags/block");
        blockTags.keySet().forEach(id -> BuiltInRegistries.BLOCK.bindTag(TagKey.create(Registries.BLOCK, id), blockTag(blockTags, id)));
        for(var key : BuiltInLootTables.all()) {
            var builder = LootTable.lootTable();
            LootEvent.MODIFY_LOOT_TABLE.invoker().modifyLootTable(key, builder::withPool, true);
            lootTables.put(key, builder.build());
        }
        this.recipeManager = new RecipeManager();
        this.overworld = new ServerLevel(this);
    }

    private static Set<Block> blockTag(Map<ResourceLocation, com.google.gson.JsonElement> tags, ResourceLocation id) {
        var blocks = new HashSet<Block>();
        for(var value : tags.get(id).getAsJsonObject().getAsJsonArray("values")) {
            var name = value.getAsString();
            if(name.startsWith("#")) {
                blocks.addAll(blockTag(tags, ResourceLocation.parse(name.substring(1))));
            } else if(BuiltInRegistries.BLOCK.containsKey(ResourceLocation.parse(name))) {
                blocks.add(BuiltInRegistries.BLOCK.get(ResourceLocation.parse(name)));
            }
        }
        return blocks;
    }

    public RegistryAccess registryAccess() {
        return registryAccess;
    }

    public RecipeManager getRecipeManager() {
        return recipeManager;
    }

    public LootTable getLootTable(ResourceKey<LootTable> key) {
        // Unknown keys give LootTable.EMPTY as in the game, though there this lookup sits on
        // reloadableRegistries(), not the server.
        return lootTables.getOrDefault(key, LootTable.EMPTY);
    }

    public ServerLevel overworld() {
        return overworld;
    }

    public PlayerList getPlayerList() {
        return playerList;
    }

    public int getTickCount() {
        return tickCount;
    }

    // runs on the server thread at the start of the next tick
    public void execute(Runnable task) {
        // Always queues here; the real server runs the task at once when called from the server
        // thread outside another task.
        pendingTasks.add(task);
    }

    // one tick: queued tasks, the tick event, then the level
    public void tickServer() {
        tickCount++;
        for(int n = pendingTasks.size(); n > 0; n--) {
            pendingTasks.poll().run();
        }
        TickEvent.SERVER_PRE.invoker().tick(this);
        overworld.tick();
    }
}
