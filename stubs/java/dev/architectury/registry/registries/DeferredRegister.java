// Stand-in for Architectury API 13: only what EPOD calls.
package dev.architectury.registry.registries;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// entries made and put into the game's registry when register() is called, in the order they were added
public final class DeferredRegister<T> {
    private final ResourceKey<Registry<T>> key;
    private final List<Entry<? extends T>> entries = new ArrayList<>();
    private boolean registered;

    private DeferredRegister(ResourceKey<Registry<T>> key) {
        this.key = key;
    }

    /**
     * This stub ignores modId, unlike Architectury, which uses it to find the mod's registrar that
     * does the registering.
     */
    public static <T> DeferredRegister<T> create(String modId, ResourceKey<Registry<T>> key) {
        return new DeferredRegister<>(key);
    }

    public <R extends T> RegistrySupplier<R> register(ResourceLocation id, Supplier<? extends R> supplier) {
        var entry = new Entry<R>(id, supplier);
        entries.add(entry);
        if(registered) {
            entry.register(registry());
        }
        return entry;
    }

    @SuppressWarnings("unchecked")
    private Registry<T> registry() {
        return (Registry<T>) BuiltInRegistries.REGISTRY.get(key.location());
    }

    public void register() {
        if(!registered) {
            registered = true;
            entries.forEach(entry -> entry.register(registry()));
        }
    }

    private static final class Entry<R> implements RegistrySupplier<R> {
        private final ResourceLocation id;
        private final Supplier<? extends R> supplier;
        private R value;

        private Entry(ResourceLocation id, Supplier<? extends R> supplier) {
            this.id = id;
            this.supplier = supplier;
        }

        @SuppressWarnings("unchecked")
        private <T> void register(Registry<T> registry) {
            value = supplier.get();
            Registry.register(registry, id, (T) value);
        }

        @Override
        public ResourceLocation getId() {
            return id;
        }

        @Override
        public boolean isPresent() {
            return value != null;
        }

        @Override
        public R get() {
            if(value == null) {
                throw new NullPointerException("Registry object not present: " + id);
            }
            return value;
        }
    }
}
