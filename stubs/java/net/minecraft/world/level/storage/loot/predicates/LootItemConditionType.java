// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level.storage.loot.predicates;

public record LootItemConditionType(String name) {
}
