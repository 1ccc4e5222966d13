// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.core;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

// the built-in registries plus the ones a server loads from its data packs
public class RegistryAccess implements HolderLookup.Provider {
    private final Map<ResourceLocation, Registry<?>> registries = new HashMap<>();

    /**
     * The real RegistryAccess is a read-only interface with no add; here a repeated key replaces
     * the earlier registry.
     */
    public <T> Registry<T> add(Registry<T> registry) {
        registries.put(registry.key().location(), registry);
        return registry;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T> Optional<HolderLookup.RegistryLookup<T>> lookup(ResourceKey<? extends Registry<? extends T>> registryKey) {
        var registry = registries.containsKey(registryKey.location())
            ? registries.get(registryKey.location())
            : BuiltInRegistries.REGISTRY.get(registryKey.location());
        return Optional.ofNullable(registry).map(r -> ((Registry<T>) r).asLookup());
    }
}
