// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level.storage.loot;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.providers.number.ConstantValue;
import net.minecraft.world.level.storage.loot.providers.number.NumberProvider;

// when its conditions hold: a number of rolls, each one weighted entry
public class LootPool {
    private final List<LootItem> entries;
    private final List<LootItemCondition> conditions;
    private final NumberProvider rolls;

    private LootPool(List<LootItem> entries, List<LootItemCondition> conditions, NumberProvider rolls) {
        this.entries = entries;
        this.conditions = conditions;
        this.rolls = rolls;
    }

    public static Builder lootPool() {
        return new Builder();
    }

    public void addRandomItems(Consumer<ItemStack> output, LootContext context) {
        if(!conditions.stream().allMatch(c -> c.test(context))) {
            return;
        }
        var totalWeight = entries.stream().mapToInt(LootItem::getWeight).sum();
        // There are no bonus rolls and no luck-adjusted weights, unlike Minecraft, which adds
        // bonusRolls times luck and scales weights by quality; Minecraft also takes a lone entry
        // without drawing a random number, while this draws one on every roll.
        for(int roll = rolls.getInt(context); roll > 0 && totalWeight > 0; roll--) {
            var pick = context.getRandom().nextInt(totalWeight);
            for(var entry : entries) {
                pick -= entry.getWeight();
                if(pick < 0) {
                    output.accept(entry.createItemStack(context));
                    break;
                }
            }
        }
    }

    public static class Builder {
        private final List<LootItem> entries = new ArrayList<>();
        private final List<LootItemCondition> conditions = new ArrayList<>();
        private NumberProvider rolls = ConstantValue.exactly(1);

        public Builder add(LootItem.Builder entry) {
            entries.add(entry.build());
            return this;
        }

        public Builder when(LootItemCondition.Builder condition) {
            conditions.add(condition.build());
            return this;
        }

        public Builder setRolls(NumberProvider rolls) {
            this.rolls = rolls;
            return this;
        }

        public LootPool build() {
            return new LootPool(List.copyOf(entries), List.copyOf(conditions), rolls);
        }
    }
}
