/*
 * Makes beams that hit a non-reflective block start a void spread, a tunnel into the struck block.
 * Reflective blocks still bounce the beam through the base class.
 */
package com.gitlab.rentevan.epod.data.effect.effects;

import com.gitlab.rentevan.epod.data.simple.ColorARGB;
import com.gitlab.rentevan.epod.world.block.VoidBlock;
import com.gitlab.rentevan.epod.world.entity.BeamProjectile;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class DislocationEffect extends ReflectedEffect {
    @Override
    public ColorARGB mutateColor(ColorARGB color) {
        return new ColorARGB(0xBBCC00FF);
    }

    @Override
    public void onBlockHit(BeamProjectile beam, LivingEntity source, BlockHitResult hit) {
        // The reflectivity check comes first, so configured reflective blocks bounce the beam
        // instead of being tunnelled.
        if (this.reflectedBy(source.level(), source.level().getBlockState(hit.getBlockPos()))) {
            super.onBlockHit(beam, source, hit);
        } else if (hit.getType() == HitResult.Type.BLOCK) {
            var beamProps = beam.getBeamProperties();
            // Radius reaches its maximum at strength 0.5 because strength is doubled and capped at
            // 1, while tunnel length scales linearly. For example, strength 0.25 gives half the
            // maximum radius and a quarter of the maximum length. The opposite of the hit face
            // points into the block.
            VoidBlock.startSpread(source,
                hit.getBlockPos(),
                (int) (VoidBlock.MAX_TUNNEL_RADIUS * Math.min(1.0, 2.0 * beamProps.strength())),
                (int) (VoidBlock.MAX_TUNNEL_EXTEND * beamProps.strength()),
                hit.getDirection().getOpposite()
            );
        }
    }
}
