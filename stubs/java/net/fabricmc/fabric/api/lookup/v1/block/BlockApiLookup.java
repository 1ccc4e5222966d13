// Stand-in for Fabric API (transfer and lookup API): only what EPOD calls.
package net.fabricmc.fabric.api.lookup.v1.block;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiFunction;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

// an API of block entities, found through the provider registered for the block entity's type
public final class BlockApiLookup<A, C> {
    private final Map<BlockEntityType<?>, BiFunction<BlockEntity, C, A>> providers = new HashMap<>();

    private BlockApiLookup() {
    }

    /**
     * Each call makes a new, empty lookup even for an id seen before, while Fabric API returns the
     * one lookup kept for that id.
     */
    public static <A, C> BlockApiLookup<A, C> get(ResourceLocation id, Class<A> apiClass, Class<C> contextClass) {
        return new BlockApiLookup<>();
    }

    @SuppressWarnings("unchecked")
    public <T extends BlockEntity> void registerForBlockEntity(BiFunction<? super T, C, A> provider, BlockEntityType<T> type) {
        providers.put(type, (BiFunction<BlockEntity, C, A>) provider);
    }

    public A find(Level level, BlockPos pos, BlockState state, BlockEntity blockEntity, C context) {
        var target = blockEntity != null ? blockEntity : level.getBlockEntity(pos);
        var provider = target == null ? null : providers.get(target.getType());
        return provider == null ? null : provider.apply(target, context);
    }
}
