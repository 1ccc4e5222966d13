/*
 * Base beam hit effect that bounces beams off blocks listed as reflective in the server config.
 * reflectedBy checks the block's registry id against the configured id list, then its state
 * against each configured tag. onBlockHit uses this check and, for beams fired by a server player,
 * schedules a new beam from the hit point in the mirrored direction. The new beam carries the
 * range the old one had left.
 */
package com.gitlab.rentevan.epod.data.effect.effects;

import com.gitlab.rentevan.epod.EpodCommon;
import com.gitlab.rentevan.epod.config.EpodServerConfig;
import com.gitlab.rentevan.epod.data.effect.IBeamHitEffect;
import com.gitlab.rentevan.epod.utils.RegistryUtils;
import com.gitlab.rentevan.epod.world.entity.BeamProjectile;
import com.gitlab.rentevan.epod.world.utils.BeamUtils;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;

public class ReflectedEffect implements IBeamHitEffect {
    public ReflectedEffect() { }

    protected boolean reflectedBy(Level level, BlockState blockState) {
        // A block with no registry key falls back to RegistryUtils.EMPTY_BLOCK_ID before the
        // lookup in the configured id list.
        if (EpodServerConfig.INSTANCE.reflective_block_ids().contains(BuiltInRegistries.BLOCK.getResourceKey(blockState.getBlock()).orElse(RegistryUtils.EMPTY_BLOCK_ID))) {
            return true;
        }
        for (var tag : EpodServerConfig.INSTANCE.reflective_block_tags()) {
            if (blockState.is(tag)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onBlockHit(BeamProjectile beam, LivingEntity source, BlockHitResult hit) {
        // Only ServerPlayer sources reflect, because rescheduling needs the server tick count and
        // a player to spawn the new beam for.
        if (source instanceof ServerPlayer player && this.reflectedBy(source.level(), source.level().getBlockState(hit.getBlockPos()))) {
            var travelled = beam.getOrigin().distanceTo(beam.getTarget());
            // Remaining range is range minus distance already covered: range 30 with 12 travelled
            // leaves 18 for the reflected beam.
            var distance = beam.getRange() - travelled;
            var beamProps = beam.getBeamProperties();
            // A positive speed is required because speed is the divisor below, and no reflection
            // is spawned once the range is used up.
            if (distance > 0 && beamProps.speed() > 0) {
                // The delay is travelled / speed * 20, truncated and at least 1 tick: 12 / 160 *
                // 20 = 1.5 gives 1 tick.
                var delayTicks = (int) Math.max(1.0, travelled / beamProps.speed() * 20);
                var normal = hit.getDirection().getNormal();
                // The hit face's integer normal is converted to a Vec3 so the incoming direction
                // can be mirrored across that face.
                var direction = BeamUtils.reflect(beam.getBeamDirection(), new Vec3(normal.getX(), normal.getY(), normal.getZ()));
                // The task is keyed to an absolute tick, the current server tick plus the delay.
                EpodCommon.TASKS.execute(
                    () -> BeamUtils.spawn(player.level(), player, beamProps, hit.getLocation(), direction, distance),
                    player.getServer().getTickCount() + delayTicks
                );
            }
        }
    }
}
