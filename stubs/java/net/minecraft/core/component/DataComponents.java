// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.core.component;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;

public final class DataComponents {
    /**
     * Real ones have save and sync codecs; these have none.
     */
    public static final DataComponentType<Component> ITEM_NAME = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
        "minecraft:item_name", DataComponentType.<Component>builder().build());
    public static final DataComponentType<Component> CUSTOM_NAME = Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE,
        "minecraft:custom_name", DataComponentType.<Component>builder().build());

    private DataComponents() {}
}
