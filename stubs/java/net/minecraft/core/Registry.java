// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.core;

import java.util.Optional;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;

public interface Registry<T> extends Iterable<T> {
    ResourceKey<? extends Registry<T>> key();

    T get(ResourceLocation id);

    ResourceLocation getKey(T value);

    Optional<ResourceKey<T>> getResourceKey(T value);

    boolean containsKey(ResourceLocation id);

    Set<ResourceLocation> keySet();

    HolderLookup.RegistryLookup<T> asLookup();

    // binds a tag to its values, as the game does when it loads the tag files of the data packs
    void bindTag(TagKey<T> tag, Set<T> values);

    boolean isInTag(TagKey<T> tag, T value);

    <V extends T> V registerValue(ResourceLocation id, V value);

    default T get(ResourceKey<T> key) {
        return get(key.location());
    }

    static <V, T extends V> T register(Registry<V> registry, ResourceLocation id, T value) {
        return registry.registerValue(id, value);
    }

    static <V, T extends V> T register(Registry<V> registry, String id, T value) {
        return registry.registerValue(ResourceLocation.parse(id), value);
    }
}
