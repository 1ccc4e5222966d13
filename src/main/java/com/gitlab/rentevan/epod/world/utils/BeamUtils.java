/*
 * Fires beams on the server. shoot estimates a muzzle point from the player's pose and hand, then
 * calls spawn to trace from the eye along the view. spawn picks the nearer of a living-entity hit
 * or a block hit and applies the projectile's hit effect. It then adds a BeamProjectile whose
 * origin and target describe the drawn beam. shoot passes noSync as true and sends a single
 * GunShotPayload and a sound itself. The shorter spawn overload traces from the origin and sends
 * BeamCreatedPayload.
 */
package com.gitlab.rentevan.epod.world.utils;

import com.gitlab.rentevan.epod.Epod;
import com.gitlab.rentevan.epod.EpodRegistries;
import com.gitlab.rentevan.epod.data.properties.GunProperties;
import com.gitlab.rentevan.epod.data.properties.ProjectileProperties;
import com.gitlab.rentevan.epod.network.payload.s2c.BeamCreatedPayload;
import com.gitlab.rentevan.epod.network.payload.s2c.GunShotPayload;
import com.gitlab.rentevan.epod.world.entity.BeamProjectile;

import net.minecraft.Util;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.projectile.ProjectileUtil;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.CollisionContext;

public class BeamUtils {
    public static void shoot(Level level, ServerPlayer player, InteractionHand hand, GunProperties gunProps) {
        // Client-side calls return before anything is spawned.
        if(level.isClientSide) return;

        // The beam is drawn from the estimated muzzle, but the trace starts at the eye, so the hit
        // matches where the player is aiming.
        var beam = spawn(
            level,
            player,
            gunProps.projectile(),
            estimateProjectileOrigin(player, hand),
            player.getEyePosition(),
            player.calculateViewVector(player.getXRot(), player.getYRot()),
            gunProps.range(),
            true);

        // spawn returns null for a non-positive range or a failed entity add; in that case no
        // packet or sound is sent.
        if(beam != null) {
            Epod.NETWORK.sendToNearbyPlayers(player, new GunShotPayload(player.getId(), beam.getId(), hand, beam.getTarget()));
            level.playSound(null, player.blockPosition(),
                EpodRegistries.Sounds.DISLOCATOR_GUN_SHOT.get(), SoundSource.AMBIENT, .5f, 1.75f);
        }
    }

    /**
     * Origin and trace start are the same point here, and noSync is false, so this overload always
     * sends BeamCreatedPayload.
     */
    public static BeamProjectile spawn(Level level, ServerPlayer player, ProjectileProperties beamProps, Vec3 from, Vec3 direction, double range) {
        return spawn(level, player, beamProps, from, from, direction, range, false);
    }

    public static BeamProjectile spawn(Level level, ServerPlayer player, ProjectileProperties beamProps,
            Vec3 origin, Vec3 from, Vec3 direction, double range, boolean noSync) {
        // Writing !(range > 0) also rejects NaN, because NaN > 0 is false; zero and negative
        // ranges return null.
        if(level.isClientSide || !(range > 0)) return null;

        // The tolerance is on the squared length. For example, (0,0,2) has a squared length of 4,
        // so a warning is logged and it becomes (0,0,1). That keeps range in blocks when it is
        // scaled below.
        if (Math.abs(direction.lengthSqr() - 1.0) > 0.01) {
            Epod.LOG.warn("Passed non-normalized direction vector: "
                + direction + " has length: " + direction.length());
            direction = direction.normalize();
        }

        var to = from.add(direction.scale(range));
        // Blocks are traced by their outline shapes and fluids are ignored.
        var blockHit = getBlockHitResult(level, from, to, ClipContext.Fluid.NONE);
        var hasHit = false;

        // The beam is built and placed at the origin before any hit effect runs, because
        // onEntityHit and onBlockHit receive it.
        var beam = EpodRegistries.Entities.BEAM_PROJECTILE.get().create(level);
        beam.setBeamProperties(beamProps);
        beam.setRange(range);
        beam.setOrigin(origin);
        beam.setPos(origin);

        if(beamProps.hitEffect().canHitEntities()) {
            // The entity sweep starts at the beam's position, which is the origin. The distance
            // comparison below measures from the trace start.
            var entityHit = getEntityHitResult(level, beam, to);
    
            // An entity counts only if it is a living entity and is strictly nearer to the trace
            // start than the block hit, so walls block entity hits.
            if(entityHit != null && entityHit.getType() == HitResult.Type.ENTITY && canBeHit(entityHit.getEntity())
                    && entityHit.getLocation().distanceToSqr(from) < blockHit.getLocation().distanceToSqr(from)) {
                // always shoot to the center
                beam.setTarget(from.add(direction.scale(entityHit.getEntity().getBoundingBox().getCenter().distanceTo(from))));
                beamProps.hitEffect().onEntityHit(beam, player, entityHit);
                hasHit = true;
            }
        }

        // Without an entity hit, the beam ends at the block trace location, but the block effect
        // runs only for an actual BLOCK result.
        if(!hasHit) {
            beam.setTarget(blockHit.getLocation());

            if(blockHit.getType() == HitResult.Type.BLOCK) {
                beamProps.hitEffect().onBlockHit(beam, player, blockHit);
            }
        }

        // The shot time is stamped only once the entity is in the world; if adding fails, the
        // error is logged and null is returned, so no sync is sent.
        if(level.addFreshEntity(beam)) {
            beam.setBeamTimeOfShot(Util.getNanos());

            if(!noSync) {
                Epod.NETWORK.sendToNearbyPlayers(player, new BeamCreatedPayload(origin, beam.getTarget(), beam.getId()));
            }
        } else {
            Epod.LOG.error("failed to add beam projectile entity to world!");
            return null;
        }

        return beam;
    }

    /**
     * estSize is the eye's height above the feet. Standing at 1.62, the chest sits 1.458 up, the
     * side offset is 0.2754, and the forward offset is 1.215.
     */
    public static Vec3 estimateProjectileOrigin(Entity entity, InteractionHand hand) {
        var estSize = entity.getEyePosition().subtract(entity.position()).length();

        // if swimming -> chest positon
        var up = entity.getPose() == Pose.SWIMMING
            ? Vec3.directionFromRotation(0, entity.getYRot())
            : new Vec3(0, 1, 0);
        var chest = entity.position().add(up.scale(estSize * 0.9));

        // estimate x - right hand -> left side
        var side = Vec3.ZERO;
        
        // When swimming, the chest is pushed by the eye offset again and estSize doubles, which
        // enlarges the side and forward offsets.
        if(entity.getPose() == Pose.SWIMMING) {
            // if swimming -> some offset to look dir
            chest = chest.add(entity.getEyePosition().subtract(entity.position()));
            estSize *= 2;
        }

        if(entity instanceof LivingEntity living) {
            var rightHand = living.getMainArm() == HumanoidArm.RIGHT;
            var mainHand = hand == InteractionHand.MAIN_HAND;
            // A main hand on the right arm, or an off hand on the left arm, turns +90 degrees from
            // the yaw; other combinations turn −90. Non-living entities keep a zero side offset.
            side = Vec3.directionFromRotation(0, entity.getYRot() + ((mainHand && rightHand) || (!mainHand && !rightHand)
                ? 90
                : -90
            ));
        }

        return chest.add(side.scale(estSize * 0.17))
            .add(entity.getViewVector(1.0f).scale(estSize * .75));
    }

    /**
     * Computes d − 2(d·n)n and expects n to be unit length. For d=(1,−1,0) and n=(0,1,0), the dot
     * product is −1 and the result is (1,1,0).
     */
    public static Vec3 reflect(Vec3 direction, Vec3 normal) {
        return direction.subtract(normal.scale(2.0 * direction.dot(normal)));
    }

    protected static BlockHitResult getBlockHitResult(Level level, Vec3 from, Vec3 to, ClipContext.Fluid fluid) {
        return level.clip(new ClipContext(from, to, ClipContext.Block.OUTLINE, fluid, CollisionContext.empty()));
    }

    protected static EntityHitResult getEntityHitResult(Level level, BeamProjectile beam, Vec3 to) {
        var from = beam.position();

        // The search box is the beam's box stretched toward the end point, and canBeHit limits
        // candidates to living entities.
        return ProjectileUtil.getEntityHitResult(level, beam, from, to,
            (beam.getBoundingBox().expandTowards(to.subtract(from))), BeamUtils::canBeHit);
    }

    protected static boolean canBeHit(Entity entity) {
        return entity instanceof LivingEntity;
    }
}
