// Stand-in for Architectury API 13: only what EPOD calls.
package dev.architectury.registry.client.rendering;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class BlockEntityRendererRegistry {
    private static final Map<BlockEntityType<?>, BlockEntityRendererProvider<?>> PROVIDERS = new HashMap<>();

    public static <T extends BlockEntity> void register(BlockEntityType<T> type, BlockEntityRendererProvider<? super T> provider) {
        PROVIDERS.put(type, provider);
    }

    // the renderer for the block entity type, made with the client's context as the game makes it; null if none was registered
    @SuppressWarnings("unchecked")
    public static <T extends BlockEntity> BlockEntityRenderer<T> create(BlockEntityType<T> type) {
        var provider = (BlockEntityRendererProvider<T>) PROVIDERS.get(type);
        var mc = Minecraft.getInstance();
        return provider == null ? null : provider.create(new BlockEntityRendererProvider.Context(mc.getBlockRenderer(), mc.getItemRenderer()));
    }

    private BlockEntityRendererRegistry() {}
}
