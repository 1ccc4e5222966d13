/*
 * Applies damage to living entities struck by a beam, with a fixed beam tint; block hits keep the
 * reflection behaviour inherited from ReflectedEffect. Damage grows linearly with the beam's
 * strength but never drops below one point.
 */
package com.gitlab.rentevan.epod.data.effect.effects;

import com.gitlab.rentevan.epod.EpodRegistries;
import com.gitlab.rentevan.epod.data.simple.ColorARGB;
import com.gitlab.rentevan.epod.world.entity.BeamProjectile;

import net.minecraft.core.registries.Registries;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.EntityHitResult;

public class DamageEffect extends ReflectedEffect {
    public static final float MAX_DAMAGE = 20.0f;
    public static final float MIN_DAMAGE = 1f;

    @Override
    public boolean canHitEntities() {
        return true;
    }

    @Override
    public ColorARGB mutateColor(ColorARGB color) {
        // Ignores the incoming color and always returns the same fixed ARGB value, so any beam
        // carrying this effect gets this tint.
        return new ColorARGB(0xBBFF0000);
    }

    @Override
    public void onEntityHit(BeamProjectile beam, LivingEntity source, EntityHitResult hit) {
        if (hit.getEntity() instanceof LivingEntity) {
            var beamProps = beam.getBeamProperties();

            // Damage is max(MIN_DAMAGE, MAX_DAMAGE * strength): strength 0.1 gives 2.0, while
            // strength 0.03 gives 0.6 and is raised to 1.0. The damage type is looked up in the
            // source's level registry and attributed to the shooter.
            hit.getEntity().hurt(
                new DamageSource(
                    source.level().registryAccess()
                        .lookup(Registries.DAMAGE_TYPE).get()
                        .get(EpodRegistries.DamageTypes.BEAM_BASIC).get(),
                    source
                ),
                (float) Math.max(MIN_DAMAGE, MAX_DAMAGE * beamProps.strength())
            );
        }
    }
}
