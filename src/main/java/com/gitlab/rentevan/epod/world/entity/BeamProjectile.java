/*
 * Models a beam shot that carries a projectile's properties from an origin point to a target and
 * removes itself once the beam has covered that distance. On the server, the setters write origin,
 * target, shot time and properties into synced entity data, and any change to origin or target
 * recomputes the unit direction and the length. On the client, the same setters fill plain fields
 * instead, and the getters prefer those fields before falling back to the synced values. The
 * distance travelled comes from nanoseconds elapsed since the shot times the projectile speed, and
 * the server tick discards the entity once that reaches the maximum distance.
 */
package com.gitlab.rentevan.epod.world.entity;

import com.gitlab.rentevan.epod.EpodCommon;
import com.gitlab.rentevan.epod.data.properties.ProjectileProperties;

import java.util.Objects;

import net.minecraft.Util;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.Vec3;

import org.joml.Vector3f;

public class BeamProjectile extends Entity {
    /**
     * A 1x1 misc entity type that cannot be created with the summon command and is immune to fire.
     */
    private static final EntityType<BeamProjectile> TYPE = EntityType.Builder.of(BeamProjectile::new, MobCategory.MISC)
            .sized(1.0f, 1.0f)
            .noSummon()
            .fireImmune()
            .build("beam_projectile");
    /**
     * Synced values are written only on the server. Vectors travel as floats, so a double position
     * is rounded when it is stored here.
     */
    private static final EntityDataAccessor<Vector3f> ORIGIN = SynchedEntityData.defineId(BeamProjectile.class, EntityDataSerializers.VECTOR3);
    private static final EntityDataAccessor<Vector3f> TARGET = SynchedEntityData.defineId(BeamProjectile.class, EntityDataSerializers.VECTOR3);
    private static final EntityDataAccessor<Long> TIME_OF_SHOT = SynchedEntityData.defineId(BeamProjectile.class, EntityDataSerializers.LONG);
    private static final EntityDataAccessor<Vector3f> DIRECTION = SynchedEntityData.defineId(BeamProjectile.class, EntityDataSerializers.VECTOR3);
    private static final EntityDataAccessor<Float> MAX_DISTANCE = SynchedEntityData.defineId(BeamProjectile.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<CompoundTag> BEAM_PROPERTIES = SynchedEntityData.defineId(BeamProjectile.class, EntityDataSerializers.COMPOUND_TAG);

    /**
     * Client-side copies: null, or -1 for the numbers, means unset, and the getters then read the
     * synced value.
     */
    private Vec3 origin;
    private Vec3 target;
    private long timeOfShot = -1;
    private Vec3 direction;
    private double maxDistance = -1;
    /**
     * A plain field that is never synced, so a range set on the server is not seen by clients.
     */
    private double range;

    // extra inst. to convert into; ent data gets its own copies
    private Vector3f origin3f = new Vector3f();
    private Vector3f target3f = new Vector3f();

    /**
     * Number of ticks to wait before removal; zero or less removes the entity in the same tick it
     * finishes.
     */
    private int discardDelay = 10;
    /**
     * Set once removal is handled, because the tick keeps running while a delayed discard is
     * pending and must not schedule it twice.
     */
    private boolean discarded;

    /**
     * Encodes the properties with their codec into NBT; the cast relies on the codec producing a
     * compound, and getOrThrow throws if encoding fails.
     */
    static CompoundTag beamPropsToTag(ProjectileProperties beamProps) {
        return (CompoundTag) ProjectileProperties.CODEC
            .encode(beamProps, NbtOps.INSTANCE, new CompoundTag())
            .getOrThrow();
    }

    /**
     * The inverse of beamPropsToTag; it throws if the tag does not parse as properties.
     */
    static ProjectileProperties tagToBeamProps(Tag tag) {
        return ProjectileProperties.CODEC
                .parse(NbtOps.INSTANCE, tag)
                .getOrThrow();
    }

    public static EntityType<BeamProjectile> getEntityType() {
        return TYPE;
    }

    /**
     * noCulling keeps the renderer from skipping this entity based on its bounding box.
     */
    protected BeamProjectile(EntityType<? extends BeamProjectile> entityType, Level level) {
        super(entityType, level);
        this.setNoGravity(true);
        this.setSilent(true);
        this.noCulling = true;
    }

    public void setRange(double range) {
        this.range = range;
    }

    public double getRange() {
        return range;
    }

    /**
     * On the client this compares with the local field; on the server it converts to floats first
     * and compares with the synced value, so an unchanged origin neither resends data nor
     * recomputes direction. On the server the local target stays null, so getTarget reads the
     * synced target.
     */
    public void setOrigin(Vec3 origin) {
        if(level().isClientSide) {
            if(!Objects.equals(this.origin, origin)) {
                this.origin = origin;
                updateDistanceAndDirection(origin, getTarget());
            }
        } else {
            to3f(origin, this.origin3f);

            if(!getEntityData().get(ORIGIN).equals(this.origin3f)) {
                getEntityData().set(ORIGIN, new Vector3f(this.origin3f));
                updateDistanceAndDirection(origin, getTarget());
            }
        }
    }

    /**
     * Mirrors setOrigin for the target end.
     */
    public void setTarget(Vec3 target) {
        if(level().isClientSide) {
            if(!Objects.equals(this.target, target)) {
                this.target = target;
                updateDistanceAndDirection(getOrigin(), target);
            }
        } else {
            to3f(target, this.target3f);

            if(!getEntityData().get(TARGET).equals(this.target3f)) {
                getEntityData().set(TARGET, new Vector3f(this.target3f));
                updateDistanceAndDirection(getOrigin(), target);
            }
        }
    }

    /**
     * Updates both ends, but recomputes direction and distance at most once, from the double
     * arguments.
     */
    public void setOriginAndTarget(Vec3 origin, Vec3 target) {
        var changed = false;

        if(level().isClientSide) {
            if(!Objects.equals(this.origin, origin)) {
                this.origin = origin;
                changed = true;
            }

            if(!Objects.equals(this.target, target)) {
                this.target = target;
                changed = true;
            }
        } else {
            to3f(origin, this.origin3f);
            to3f(target, this.target3f);

            if(!getEntityData().get(ORIGIN).equals(this.origin3f)) {
                getEntityData().set(ORIGIN, new Vector3f(this.origin3f));
                changed = true;
            }

            if(!getEntityData().get(TARGET).equals(this.target3f)) {
                getEntityData().set(TARGET, new Vector3f(this.target3f));
                changed = true;
            }
        }

        if(changed) {
            updateDistanceAndDirection(origin, target);
        }
    }

    /**
     * Example: origin (0,0,0) and target (3,4,0) give a length of 5 and a direction of
     * (0.6,0.8,0). Identical points give length 0 and a ZERO direction instead of a division by
     * zero.
     */
    private void updateDistanceAndDirection(Vec3 origin, Vec3 target) {
        var direction = target.subtract(origin);
        var maxDistance = direction.length();

        if(maxDistance > 0) {
            direction = direction.scale(1.0/maxDistance);
        } else {
            direction = Vec3.ZERO;
        }

        if(level().isClientSide) {
            this.direction = direction;
            this.maxDistance = maxDistance;
        } else {
            getEntityData().set(DIRECTION, to3f(direction, new Vector3f()));
            getEntityData().set(MAX_DISTANCE, (float)maxDistance);
        }
    }

    /**
     * getTraveledDistance compares this value against Util.getNanos, so it must come from that
     * clock.
     */
    public void setBeamTimeOfShot(long timeOfShot) {
        if(level().isClientSide) {
            this.timeOfShot = timeOfShot;
        } else {
            getEntityData().set(TIME_OF_SHOT, timeOfShot);
        }
    }

    /**
     * Only the server writes the properties; clients receive them through sync, so a client call
     * does nothing.
     */
    public void setBeamProperties(ProjectileProperties beamProps) {
        if( !level().isClientSide) {
            getEntityData().set(BEAM_PROPERTIES, beamPropsToTag(beamProps));
        }
    }

    public Vec3 getOrigin() {
        return this.origin != null ? this.origin : new Vec3(getEntityData().get(ORIGIN));
    }

    public Vec3 getTarget() {
        return this.target != null ? this.target : new Vec3(getEntityData().get(TARGET));
    }

    public Vec3 getBeamDirection() {
        return this.direction != null ? this.direction : new Vec3(getEntityData().get(DIRECTION));
    }

    public long getBeamTimeOfShot() {
        return this.timeOfShot >= 0 ? this.timeOfShot : getEntityData().get(TIME_OF_SHOT);
    }

    /**
     * Decodes the synced tag on every call, including once per server tick through
     * getTraveledDistance.
     */
    public ProjectileProperties getBeamProperties() {
        return tagToBeamProps(getEntityData().get(BEAM_PROPERTIES));
    }

    /**
     * Before any origin or target is set, this returns the synced default of -1, so any
     * non-negative travelled distance ends the beam on the next server tick.
     */
    public double getMaxDistance() {
        return this.maxDistance >= 0 ? this.maxDistance : getEntityData().get(MAX_DISTANCE);
    }

    /**
     * Example: a shot 0.5 s ago (500,000,000 ns) with speed 40 gives 0.5 * 40 = 20.
     */
    public double getTraveledDistance() {
        var age = (Util.getNanos() - getBeamTimeOfShot())/1e9;
        return age*getBeamProperties().speed();
    }

    /**
     * The -1 defaults mark time and distance as unset; the properties start as the encoded EMPTY
     * value.
     */
    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(ORIGIN, new Vector3f());
        builder.define(TARGET, new Vector3f());
        builder.define(TIME_OF_SHOT, -1L);
        builder.define(DIRECTION, new Vector3f());
        builder.define(MAX_DISTANCE, -1f);
        builder.define(BEAM_PROPERTIES, beamPropsToTag(ProjectileProperties.EMPTY));
    }

    /**
     * Nothing extra is written or read here, so the beam's state lives only in synced data.
     */
    @Override
    protected void addAdditionalSaveData(CompoundTag tag) { }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) { }

    @Override
    public PushReaction getPistonPushReaction() {
        return PushReaction.IGNORE;
    }

    @Override
    public boolean isAlwaysTicking() {
        return true;
    }

    @Override
    public void tick() {
        super.tick();

        if( !level().isClientSide) {
            var traveled = getTraveledDistance();
            var maxDist = getMaxDistance();

            // The negated comparison also ends the beam when either value is NaN.
            if(!(traveled < maxDist)) {
                if(!discarded) {
                    // discard a few ticks later instead of right away
                    if(discardDelay > 0) {
                        EpodCommon.TASKS.execute(this::discard, level().getServer().getTickCount() + discardDelay);
                    } else {
                        discard();
                    }

                    // Marked right after scheduling, so later ticks that wait on the delayed
                    // discard skip this block.
                    discarded = true;
                }
            }
        }
    }

    /**
     * Narrows each component to float, writes it into the given vector and returns that same
     * vector.
     */
    private static Vector3f to3f(Vec3 source, Vector3f target) {
        return target.set((float)source.x, (float)source.y, (float)source.z);
    }
}
