// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.entity.projectile;

import java.util.function.Predicate;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.Vec3;

public final class ProjectileUtil {
    // the nearest entity in the box whose bounds the segment enters
    public static EntityHitResult getEntityHitResult(Level level, Entity projectile, Vec3 from, Vec3 to, AABB box, Predicate<Entity> filter) {
        EntityHitResult nearest = null;
        var nearestDistance = Double.MAX_VALUE;
        for(var entity : level.getEntities(projectile, box, filter)) {
            var hit = entity.getBoundingBox().inflate(0.3).clip(from, to);
            if(hit.isPresent() && from.distanceToSqr(hit.get()) < nearestDistance) {
                nearestDistance = from.distanceToSqr(hit.get());
                nearest = new EntityHitResult(entity, hit.get());
            }
        }
        return nearest;
    }

    private ProjectileUtil() {}
}
