// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    private TargetingConditions() {
    }

    public static TargetingConditions forNonCombat() {
        return new TargetingConditions();
    }

    // an entity never targets itself
    public boolean test(LivingEntity source, LivingEntity target) {
        return source != target && !target.isRemoved();
    }
}
