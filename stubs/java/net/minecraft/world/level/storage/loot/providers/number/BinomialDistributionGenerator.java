// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level.storage.loot.providers.number;

import net.minecraft.world.level.storage.loot.LootContext;

// the number of successes in n tries of chance p
public record BinomialDistributionGenerator(int n, float p) implements NumberProvider {
    public static BinomialDistributionGenerator binomial(int n, float p) {
        return new BinomialDistributionGenerator(n, p);
    }

    @Override
    public int getInt(LootContext context) {
        var successes = 0;
        for(int i = 0; i < n; i++) {
            if(context.getRandom().nextFloat() < p) {
                successes++;
            }
        }
        return successes;
    }
}
