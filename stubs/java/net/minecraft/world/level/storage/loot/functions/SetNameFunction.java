// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level.storage.loot.functions;

import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;

public final class SetNameFunction {
    public enum Target {
        CUSTOM_NAME,
        ITEM_NAME
    }

    public static LootItemFunction.Builder setName(Component name, Target target) {
        return () -> (stack, context) -> {
            stack.set(target == Target.ITEM_NAME ? DataComponents.ITEM_NAME : DataComponents.CUSTOM_NAME, name.copy());
            return stack;
        };
    }

    private SetNameFunction() {}
}
