// Stand-in for Architectury API 13: only what EPOD calls.
package dev.architectury.registry.client.level.entity;

import java.util.HashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;

public final class EntityRendererRegistry {
    private static final Map<Supplier<? extends EntityType<?>>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    public static <T extends Entity> void register(Supplier<? extends EntityType<? extends T>> type, EntityRendererProvider<T> provider) {
        PROVIDERS.put(type, provider);
    }

    // the renderer for the entity type, made with the client's context as the game makes it; null if none was registered
    @SuppressWarnings("unchecked")
    public static <T extends Entity> EntityRenderer<T> create(EntityType<T> type) {
        return PROVIDERS.entrySet().stream().filter(e -> e.getKey().get() == type).findFirst()
            .map(e -> ((EntityRendererProvider<T>) e.getValue()).create(new EntityRendererProvider.Context(Minecraft.getInstance().getItemRenderer())))
            .orElse(null);
    }

    private EntityRendererRegistry() {}
}
