// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level.storage.loot.predicates;

public final class LootItemConditions {
    public static final LootItemConditionType VALUE_CHECK = new LootItemConditionType("value_check");

    private LootItemConditions() {}
}
