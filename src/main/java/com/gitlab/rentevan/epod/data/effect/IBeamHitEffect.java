/*
 * Hooks a beam effect can override: block and entity hit callbacks that do nothing by default, a
 * flag that defaults to not hitting entities, and a color step that returns its input unchanged.
 */
package com.gitlab.rentevan.epod.data.effect;

import com.gitlab.rentevan.epod.data.simple.ColorARGB;
import com.gitlab.rentevan.epod.world.entity.BeamProjectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public interface IBeamHitEffect {
    default void onBlockHit(final BeamProjectile beam, final LivingEntity source, final BlockHitResult hit) {
    }

    default void onEntityHit(final BeamProjectile beam, final LivingEntity source, final EntityHitResult hit) {
    }

    default boolean canHitEntities() {
        return false;
    }

    default ColorARGB mutateColor(final ColorARGB color) {
        return color;
    }
}
