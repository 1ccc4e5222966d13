// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level.block.state;

import com.mojang.serialization.Codec;
import com.mojang.serialization.DataResult;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.stream.Collectors;


import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.VoxelShape;
import net.minecraft.world.level.block.state.properties.Property;

public class BlockState implements StateDefinition.Neighbours<BlockState> {
    // "namespace:block[property=value,...]"
    public static final Codec<BlockState> CODEC = Codec.STRING.comapFlatMap(BlockState::parse, BlockState::toString);

    private final Block owner;
    private final Map<Property<?>, Comparable<?>> values;
    private Map<Map<Property<?>, Comparable<?>>, BlockState> all;

    public BlockState(Block owner, Map<Property<?>, Comparable<?>> values) {
        this.owner = owner;
        this.values = values;
    }

    @Override
    public void setNeighbours(Map<Map<Property<?>, Comparable<?>>, BlockState> all) {
        this.all = all;
    }

    @Override
    public Map<Property<?>, Comparable<?>> getValues() {
        return values;
    }

    public Block getBlock() {
        return owner;
    }

    public boolean hasProperty(Property<?> property) {
        return values.containsKey(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T getValue(Property<T> property) {
        if(!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + owner);
        }
        return (T) values.get(property);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> Optional<T> getOptionalValue(Property<T> property) {
        return Optional.ofNullable((T) values.get(property));
    }

    public <T extends Comparable<T>, V extends T> BlockState setValue(Property<T> property, V value) {
        if(!values.containsKey(property)) {
            throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + owner);
        }
        var changed = new HashMap<>(values);
        changed.put(property, value);
        // A value the property does not allow finds no neighbour, so this returns null, where
        // Minecraft throws IllegalArgumentException.
        return all.get(Map.copyOf(changed));
    }

    public boolean is(Block block) {
        return owner == block;
    }

    public boolean is(TagKey<Block> tag) {
        return BuiltInRegistries.BLOCK.isInTag(tag, owner);
    }

    public boolean isAir() {
        return owner.properties.air;
    }

    public boolean canBeReplaced() {
        return owner.properties.replaceable;
    }

    public boolean hasBlockEntity() {
        return owner instanceof EntityBlock;
    }

    public FluidState getFluidState() {
        return owner.getFluidState(this);
    }

    public boolean canSurvive(LevelReader level, BlockPos pos) {
        return owner.canSurvive(this, level, pos);
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos) {
        return getShape(level, pos, CollisionContext.empty());
    }

    public VoxelShape getShape(BlockGetter level, BlockPos pos, CollisionContext context) {
        return owner.getShape(this, level, pos, context);
    }

    public VoxelShape getCollisionShape(BlockGetter level, BlockPos pos, CollisionContext context) {
        return owner.getCollisionShape(this, level, pos, context);
    }

    public VoxelShape getBlockSupportShape(BlockGetter level, BlockPos pos) {
        return owner.getBlockSupportShape(this, level, pos);
    }

    public boolean hasAnalogOutputSignal() {
        return owner.hasAnalogOutputSignal(this);
    }

    public int getAnalogOutputSignal(Level level, BlockPos pos) {
        return owner.getAnalogOutputSignal(this, level, pos);
    }

    public ItemInteractionResult useItemOn(ItemStack stack, Level level, Player player, InteractionHand hand, BlockHitResult hitResult) {
        return owner.useItemOn(stack, this, level, hitResult.getBlockPos(), player, hand, hitResult);
    }

    public InteractionResult useWithoutItem(Level level, Player player, BlockHitResult hitResult) {
        return owner.useWithoutItem(this, level, hitResult.getBlockPos(), player, hitResult);
    }

    // neighbour shape updates are not simulated: no block here changes its shape by its neighbours
    public void updateNeighbourShapes(Level level, BlockPos pos, int flags, int recursionLeft) {
    }

    public void updateIndirectNeighbourShapes(Level level, BlockPos pos, int flags, int recursionLeft) {
    }

    @Override
    public String toString() {
        // Here the string starts with the bare id, such as minecraft:stone, with pairs sorted;
        // Minecraft's starts with the block's Block{...} form and keeps property order.
        var id = String.valueOf(BuiltInRegistries.BLOCK.getKey(owner));
        if(values.isEmpty()) {
            return id;
        }
        return id + values.entrySet().stream()
            .map(e -> e.getKey().getName() + "=" + name(e.getKey(), e.getValue()))
            .sorted()
            .collect(Collectors.joining(",", "[", "]"));
    }

    @SuppressWarnings("unchecked")
    private static <T extends Comparable<T>> String name(Property<T> property, Comparable<?> value) {
        return property.getName((T) value);
    }

    /**
     * This reads the string form only, while Minecraft's BlockState codec reads a Name field and a
     * Properties map.
     */
    private static DataResult<BlockState> parse(String text) {
        var open = text.indexOf('[');
        var id = ResourceLocation.tryParse(open < 0 ? text : text.substring(0, open));
        var block = id == null ? null : BuiltInRegistries.BLOCK.get(id);
        if(block == null) {
            return DataResult.error(() -> "Unknown block: " + text);
        }
        var state = block.defaultBlockState();
        if(open >= 0) {
            for(var pair : text.substring(open + 1, text.length() - 1).split(",")) {
                var kv = pair.split("=");
                var property = block.getStateDefinition().getProperty(kv[0]);
                if(property == null || property.getValue(kv[1]).isEmpty()) {
                    return DataResult.error(() -> "Unknown property value " + pair + " in " + text);
                }
                state = with(state, property, kv[1]);
            }
        }
        return DataResult.success(state);
    }

    private static <T extends Comparable<T>> BlockState with(BlockState state, Property<T> property, String value) {
        return state.setValue(property, property.getValue(value).get());
    }
}
