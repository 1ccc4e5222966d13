// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;

// an item, a count, and the item's components with this stack's own changes over them
public final class ItemStack {
    public static final ItemStack EMPTY = new ItemStack((Item) null, 0);

    private final Item item;
    private int count;
    private final Map<DataComponentType<?>, Optional<?>> patch = new LinkedHashMap<>();

    public ItemStack(ItemLike item) {
        this(item, 1);
    }

    public ItemStack(ItemLike item, int count) {
        this.item = item == null ? null : item.asItem();
        this.count = count;
    }

    public boolean isEmpty() {
        return this == EMPTY || item == null || item == Items.AIR || count <= 0;
    }

    public Item getItem() {
        return isEmpty() ? Items.AIR : item;
    }

    public boolean is(Item other) {
        return getItem() == other;
    }

    public int getCount() {
        return isEmpty() ? 0 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void shrink(int amount) {
        setCount(count - amount);
    }

    public int getMaxStackSize() {
        // This reads the item's default, so a max stack size component set on this stack is
        // ignored, unlike Minecraft.
        return getItem().getDefaultMaxStackSize();
    }

    public ItemStack copy() {
        if(isEmpty()) {
            return EMPTY;
        }
        var copy = new ItemStack(item, count);
        copy.patch.putAll(patch);
        return copy;
    }

    public ItemStack copyWithCount(int count) {
        var copy = copy();
        copy.setCount(count);
        return copy;
    }

    public ItemStack split(int amount) {
        var taken = copyWithCount(Math.min(amount, getCount()));
        shrink(taken.getCount());
        return taken;
    }

    // a copy of this stack's components on another item
    public ItemStack transmuteCopy(ItemLike other, int count) {
        // No empty check: an empty source still yields a stack of the other item, where Minecraft
        // returns EMPTY.
        var copy = new ItemStack(other, count);
        copy.patch.putAll(patch);
        return copy;
    }

    @SuppressWarnings("unchecked")
    public <T> T get(DataComponentType<? extends T> type) {
        if(patch.containsKey(type)) {
            return (T) patch.get(type).orElse(null);
        }
        return isEmpty() ? null : (T) item.components().get(type);
    }

    public <T> T getOrDefault(DataComponentType<? extends T> type, T defaultValue) {
        T value = get(type);
        return value != null ? value : defaultValue;
    }

    public boolean has(DataComponentType<?> type) {
        return get(type) != null;
    }

    // returns the value it had before
    public <T> T set(DataComponentType<? super T> type, T value) {
        @SuppressWarnings("unchecked")
        T old = (T) get(type);
        patch.put(type, Optional.ofNullable(value));
        return old;
    }

    public <T> T remove(DataComponentType<? extends T> type) {
        T old = get(type);
        patch.put(type, Optional.empty());
        return old;
    }

    public Map<DataComponentType<?>, Optional<?>> getComponentsPatch() {
        return patch;
    }

    public void applyComponents(Map<DataComponentType<?>, Optional<?>> changes) {
        patch.putAll(changes);
    }

    public Component getHoverName() {
        // Only the item name component is read; Minecraft uses a custom name component first when
        // there is one.
        var name = get(DataComponents.ITEM_NAME);
        return name != null ? (Component) name : getItem().getName(this);
    }

    public List<Component> getTooltipLines(Item.TooltipContext context, Player player, TooltipFlag flag) {
        var lines = new ArrayList<Component>();
        lines.add(getHoverName());
        getItem().appendHoverText(this, context, lines, flag);
        return lines;
    }

    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        return getItem().use(level, player, hand);
    }

    public InteractionResult useOn(UseOnContext context) {
        return getItem().useOn(context);
    }

    public void onUseTick(Level level, LivingEntity entity, int remaining) {
        getItem().onUseTick(level, entity, this, remaining);
    }

    public void releaseUsing(Level level, LivingEntity entity, int remaining) {
        getItem().releaseUsing(this, level, entity, remaining);
    }

    public int getUseDuration(LivingEntity entity) {
        return getItem().getUseDuration(this, entity);
    }

    public boolean isBarVisible() {
        return getItem().isBarVisible(this);
    }

    public int getBarWidth() {
        return getItem().getBarWidth(this);
    }

    public int getBarColor() {
        return getItem().getBarColor(this);
    }

    // {id, count, components: the saved component changes}
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public Tag save(HolderLookup.Provider registries) {
        // An empty stack is written as air with count zero, while Minecraft throws rather than
        // save it.
        var tag = new CompoundTag();
        tag.putString("id", getItem().arch$registryName().toString());
        tag.putInt("count", getCount());
        var components = new CompoundTag();
        patch.forEach((type, value) -> {
            var codec = (com.mojang.serialization.Codec) type.codec();
            // Removals are left out, so they are lost on reload; Minecraft writes them as keys
            // prefixed with "!".
            if(codec != null && value.isPresent()) {
                components.put(BuiltInRegistries.DATA_COMPONENT_TYPE.getKey(type).toString(),
                    (Tag) codec.encodeStart(NbtOps.INSTANCE, value.get()).getOrThrow());
            }
        });
        if(!components.isEmpty()) {
            tag.put("components", components);
        }
        return tag;
    }

    @SuppressWarnings({ "unchecked", "rawtypes" })
    public static Optional<ItemStack> parse(HolderLookup.Provider registries, Tag tag) {
        if(!(tag instanceof CompoundTag compound)) {
            return Optional.empty();
        }
        var item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(compound.getString("id")));
        if(item == null) {
            return Optional.empty();
        }
        // The count is taken as it is, without the 1 to 99 range Minecraft's codec enforces.
        var stack = new ItemStack(item, compound.getInt("count"));
        var components = compound.getCompound("components");
        for(var key : components.getAllKeys()) {
            var type = (DataComponentType) BuiltInRegistries.DATA_COMPONENT_TYPE.get(ResourceLocation.parse(key));
            if(type == null || type.codec() == null) {
                return Optional.empty();
            }
            var value = type.codec().parse(NbtOps.INSTANCE, components.get(key)).result();
            if(value.isEmpty()) {
                return Optional.empty();
            }
            stack.set(type, value.get());
        }
        return Optional.of(stack);
    }

    public static boolean isSameItemSameComponents(ItemStack a, ItemStack b) {
        // Only the patches are compared, so setting a component to the item's default differs here
        // from leaving it unset, while Minecraft compares the merged components.
        return a.getItem() == b.getItem() && Objects.equals(a.patch, b.patch);
    }

    public static boolean matches(ItemStack a, ItemStack b) {
        return a == b || (a.getCount() == b.getCount() && isSameItemSameComponents(a, b));
    }

    @Override
    public String toString() {
        return getCount() + " " + getItem().arch$registryName() + (patch.isEmpty() ? "" : " " + patch.values());
    }
}
