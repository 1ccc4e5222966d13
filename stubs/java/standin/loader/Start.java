// Stand-in loader: starts EPOD as NeoForge or Fabric would, then runs a game with it.
package standin.loader;

import com.electronwill.nightconfig.toml.TomlParser;
import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;

import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.platform.Platform;

import fuzs.forgeconfigapiport.fabric.api.neoforge.v4.NeoForgeConfigRegistry;
import fuzs.forgeconfigapiport.fabric.api.neoforge.v4.NeoForgeModConfigEvents;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;

import net.fabricmc.api.ModInitializer;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.Bootstrap;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.fml.config.ModConfig;
import net.neoforged.fml.event.config.ModConfigEvent;
import net.neoforged.neoforge.capabilities.RegisterCapabilitiesEvent;

public final class Start {
    // the classes NeoForge finds by their annotations: the @Mod class and the @EventBusSubscriber classes
    private static final String NEOFORGE_MOD = "com.gitlab.rentevan.epod.neoforge.EpodNeoForge";
    private static final List<String> NEOFORGE_SUBSCRIBERS = List.of("com.gitlab.rentevan.epod.neoforge.EpodCapabilities");

    private static List<ModConfig> configs = List.of();

    // usage: Start neoforge|fabric client|server
    public static void main(String[] args) throws Exception {
        var server = start(args[0], args.length > 1 && args[1].equals("client"));
        print(server);
        tick(server, 100);
        System.out.println("Ran " + server.getTickCount() + " ticks (" + server.getTickCount() / 20 + " s of game time).");
        System.exit(0);
    }

    // loads the mod as the loader does, then starts a server on an empty overworld; a client start joins its player
    public static MinecraftServer start(String loader, boolean client) throws Exception {
        Bootstrap.bootStrap();
        Platform.setEnv(client ? Dist.CLIENT : Dist.DEDICATED_SERVER);
        var folder = Path.of("");
        Consumer<ModConfig> loading;

        if(loader.equals("neoforge")) {
            var modClass = Class.forName(NEOFORGE_MOD);
            var modId = modClass.getAnnotation(Mod.class).value();
            checkModId(modId);
            var container = new ModContainer(modId, BusBuilder.builder().build());
            modClass.getConstructor(ModContainer.class).newInstance(container);
            for(var subscriber : NEOFORGE_SUBSCRIBERS) {
                container.getEventBus().register(Class.forName(subscriber));
            }
            container.getEventBus().post(new RegisterCapabilitiesEvent());
            configs = container.getConfigs();
            loading = config -> container.getEventBus().post(new ModConfigEvent.Loading(config));
        } else if(loader.equals("fabric")) {
            try(var reader = resource("fabric.mod.json")) {
                var mod = JsonParser.parseReader(reader).getAsJsonObject();
                // Only the first "main" entrypoint is run, and it must be a plain class name
                // string, whereas Fabric Loader runs every entrypoint listed under "main" and also
                // accepts an entry written as an object.
                var main = mod.getAsJsonObject("entrypoints").getAsJsonArray("main").get(0).getAsString();
                ((ModInitializer) Class.forName(main).getConstructor().newInstance()).onInitialize();
            }
            configs = NeoForgeConfigRegistry.INSTANCE.getConfigs();
            loading = config -> NeoForgeModConfigEvents.loading(config.getModId()).fire(config);
        } else {
            throw new IllegalArgumentException("Unknown loader: " + loader + " (neoforge or fabric)");
        }

        LifecycleEvent.SETUP.invoker().run();
        var server = new MinecraftServer();
        // server configs load with the server, after its data packs (and so its tags)
        for(var config : configs) {
            // Every registered config is loaded here, whatever its type, whereas NeoForge loads
            // common and client configs while mods load and leaves only server configs to server
            // start.
            config.load(folder);
            loading.accept(config);
        }
        LifecycleEvent.SERVER_STARTING.invoker().stateChanged(server);
        if(client) {
            Client.start(server, join(server, "Player"));
        }
        return server;
    }

    // a player joins the server
    public static ServerPlayer join(MinecraftServer server, String name) {
        // The UUID comes from the bytes of the bare name, so it differs from the game's
        // offline-player UUID, which is derived from the name with an "OfflinePlayer:" prefix.
        var player = new ServerPlayer(server, server.overworld(), new GameProfile(UUID.nameUUIDFromBytes(name.getBytes(StandardCharsets.UTF_8)), name));
        server.getPlayerList().placeNewPlayer(player);
        return player;
    }

    // one game tick: the server's, then the client's when one runs
    public static void tick(MinecraftServer server) {
        server.tickServer();
        Client.tick();
    }

    public static void tick(MinecraftServer server, int ticks) {
        for(int tick = 0; tick < ticks; tick++) {
            tick(server);
        }
    }

    private static void checkModId(String modId) throws Exception {
        try(var reader = resource("META-INF/neoforge.mods.toml")) {
            List<com.electronwill.nightconfig.core.Config> mods = new TomlParser().parse(reader).get("mods");
            if(mods.stream().noneMatch(mod -> modId.equals(mod.get("modId")))) {
                throw new IllegalStateException("@Mod(\"" + modId + "\") is not in neoforge.mods.toml");
            }
        }
    }

    private static InputStreamReader resource(String name) {
        var stream = Start.class.getClassLoader().getResourceAsStream(name);
        if(stream == null) {
            throw new IllegalStateException("Missing " + name);
        }
        return new InputStreamReader(stream, StandardCharsets.UTF_8);
    }

    private static void print(MinecraftServer server) {
        System.out.println("Loaded mod epod as " + (Platform.getEnv() == Dist.CLIENT ? "client" : "dedicated server"));
        printIds("Items", BuiltInRegistries.ITEM);
        printIds("Blocks", BuiltInRegistries.BLOCK);
        printIds("Block entity types", BuiltInRegistries.BLOCK_ENTITY_TYPE);
        printIds("Entity types", BuiltInRegistries.ENTITY_TYPE);
        printIds("Creative tabs", BuiltInRegistries.CREATIVE_MODE_TAB);
        printIds("Sounds", BuiltInRegistries.SOUND_EVENT);
        for(var config : configs) {
            System.out.println("Config " + config.getFileName() + ":");
            config.getSpec().getValues().forEach(v -> System.out.println("  " + String.join(".", v.getPath()) + " = " + v.get()));
        }
        var modified = BuiltInLootTables.all().stream().filter(key -> !server.getLootTable(key).getPools().isEmpty()).toList();
        System.out.println("Loot tables modified: " + modified.size());
        modified.forEach(key -> System.out.println("  " + key.location()));
    }

    private static void printIds(String title, Registry<?> registry) {
        System.out.println(title + ": " + registry.keySet().stream().filter(id -> id.getNamespace().equals("epod")).sorted().toList());
    }

    private Start() {}
}
