// Stand-in for Forge Config API Port (NeoForge config on Fabric): only what EPOD calls.
package fuzs.forgeconfigapiport.fabric.api.neoforge.v4;

import java.util.ArrayList;
import java.util.List;

import net.neoforged.fml.config.ModConfig;
import net.neoforged.neoforge.common.ModConfigSpec;

public final class NeoForgeConfigRegistry {
    public static final NeoForgeConfigRegistry INSTANCE = new NeoForgeConfigRegistry();

    private final List<ModConfig> configs = new ArrayList<>();

    /**
     * This stub only creates and keeps the config, without the port's handling of its config file.
     */
    public ModConfig register(String modId, ModConfig.Type type, ModConfigSpec spec) {
        var config = new ModConfig(type, spec, modId);
        configs.add(config);
        return config;
    }

    public List<ModConfig> getConfigs() {
        return configs;
    }

    private NeoForgeConfigRegistry() {}
}
