// Stand-in for Forge Config API Port (NeoForge config on Fabric): only what EPOD calls.
package fuzs.forgeconfigapiport.fabric.api.neoforge.v4;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.neoforged.fml.config.ModConfig;

// the listeners of a mod's config loading and reloading
public final class NeoForgeModConfigEvents {
    private static final Map<String, Listeners> LOADING = new HashMap<>();
    private static final Map<String, Listeners> RELOADING = new HashMap<>();

    @FunctionalInterface
    public interface Listener {
        void onModConfigEvent(ModConfig config);
    }

    public static final class Listeners {
        private final List<Listener> listeners = new ArrayList<>();

        public void register(Listener listener) {
            listeners.add(listener);
        }

        /**
         * In this stub the listeners run only when fire is called, while in the port they run as
         * the mod's config is loaded or reloaded.
         */
        public void fire(ModConfig config) {
            listeners.forEach(listener -> listener.onModConfigEvent(config));
        }
    }

    public static Listeners loading(String modId) {
        return LOADING.computeIfAbsent(modId, id -> new Listeners());
    }

    public static Listeners reloading(String modId) {
        return RELOADING.computeIfAbsent(modId, id -> new Listeners());
    }

    private NeoForgeModConfigEvents() {}
}
