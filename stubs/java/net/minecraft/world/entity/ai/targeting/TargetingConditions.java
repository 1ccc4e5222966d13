// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.entity.ai.targeting;

import net.minecraft.world.entity.LivingEntity;

public class TargetingConditions {
    private final boolean combat;

    private TargetingConditions(boolean combat) {
        this.combat = combat;
    }

    public static TargetingConditions forCombat() {
        return new TargetingConditions(true);
    }

    public static TargetingConditions forNonCombat() {
        return new TargetingConditions(false);
    }

    // an entity never targets itself; a fight needs a living target
    public boolean test(LivingEntity source, LivingEntity target) {
        return source != target && !target.isRemoved() && (!combat || !target.isDeadOrDying());
    }
}
