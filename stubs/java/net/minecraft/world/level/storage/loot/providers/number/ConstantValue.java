// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootContext;

public record ConstantValue(int value) implements NumberProvider {
    public static ConstantValue exactly(int value) {
        return new ConstantValue(value);
    }

    @Override
    public int getInt(LootContext context) {
        return value;
    }
}
