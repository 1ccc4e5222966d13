/*
 * Immutable gun stats, with the projectile's properties nested inside. The constructor limits each
 * stat's magnitude but keeps its sign. combined sums several instances, clamps each sum into its
 * [MIN, MAX] band and delegates projectile merging to ProjectileProperties.combined. generate
 * builds random stats from a point budget, and CODEC reads and writes the record with minimum
 * values for missing fields.
 */
package com.gitlab.rentevan.epod.data.properties;

import com.gitlab.rentevan.epod.config.EpodServerConfig;
import com.gitlab.rentevan.epod.utils.PointUtils;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import java.util.ArrayList;
import java.util.Random;

public record GunProperties(
    double range,
    double scope,
    double recoil,
    double firerate,
    int chargeDuration,
    int useDuration,
    int energyCapacity,
    int energyPerShot,
    ProjectileProperties projectile
) {
    /**
     * Each stat's absolute value is clamped to [0, MAX] with the sign kept, so negative entries
     * survive to lower a sum in combined. For example, range -250 becomes -200 and 250 becomes
     * 200.
     */
    public GunProperties(
        double range,
        double scope,
        double recoil,
        double firerate,
        int chargeDuration,
        int useDuration,
        int energyCapacity,
        int energyPerShot,
        ProjectileProperties projectile
    ) {
        this.range = range < 0 ? -Math.clamp(-range, 0.0, MAX_RANGE) : Math.clamp(range, 0.0, MAX_RANGE);
        this.scope = scope < 0 ? -Math.clamp(-scope, 0.0, MAX_SCOPE) : Math.clamp(scope, 0.0, MAX_SCOPE);
        this.recoil = recoil < 0 ? -Math.clamp(-recoil, 0.0, MAX_RECOIL) : Math.clamp(recoil, 0.0, MAX_RECOIL);
        this.firerate = firerate < 0 ? -Math.clamp(-firerate, 0.0, MAX_FIRERATE) : Math.clamp(firerate, 0.0, MAX_FIRERATE);
        this.chargeDuration = chargeDuration < 0 ? -Math.clamp(-chargeDuration, 0, MAX_CHARGE_DURATION) : Math.clamp(chargeDuration, 0, MAX_CHARGE_DURATION);
        this.useDuration = useDuration < 0 ? -Math.clamp(-useDuration, 0, MAX_USE_DURATION) : Math.clamp(useDuration, 0, MAX_USE_DURATION);
        this.energyCapacity = energyCapacity < 0 ? -Math.clamp(-energyCapacity, 0, MAX_ENERGY_CAPACITY) : Math.clamp(energyCapacity, 0, MAX_ENERGY_CAPACITY);
        this.energyPerShot = energyPerShot < 0 ? -Math.clamp(-energyPerShot, 0, MAX_ENERGY_PER_SHOT) : Math.clamp(energyPerShot, 0, MAX_ENERGY_PER_SHOT);
        // The projectile is stored unchanged because ProjectileProperties clamps its own values.
        this.projectile = projectile;
    }

    /**
     * The first element seeds the totals and the rest are added to them. An empty iterable falls
     * back to EMPTY, whose zeros are then raised to the minimums, so range becomes 20 and recoil
     * becomes 5. Ranges 30 and -15 sum to 15 and also come out as 20.
     */
    public static GunProperties combined(Iterable<GunProperties> properties) {
        var it = properties.iterator();
        var props = it.hasNext() ? it.next() : EMPTY;

        var range = props.range();
        var scope = props.scope();
        var recoil = props.recoil();
        var firerate = props.firerate();
        var chargeDuration = props.chargeDuration();
        var useDuration = props.useDuration();
        var energyCapacity = props.energyCapacity();
        var energyPerShot = props.energyPerShot();
        // Every projectile, the first included, is gathered so the nested properties merge by
        // their own rules.
        var projectiles = new ArrayList<ProjectileProperties>(); projectiles.add(props.projectile());

        while (it.hasNext()) {
            props = it.next();

            range += props.range();
            scope += props.scope();
            recoil += props.recoil();
            firerate += props.firerate();
            chargeDuration += props.chargeDuration();
            useDuration += props.useDuration();
            energyCapacity += props.energyCapacity();
            energyPerShot += props.energyPerShot();
            projectiles.add(props.projectile());
        }

        // Unlike the constructor, this clamps to the MIN bounds as well, so a combined gun never
        // has negative stats.
        return new GunProperties(
            Math.clamp(range, MIN_RANGE, MAX_RANGE),
            Math.clamp(scope, MIN_SCOPE, MAX_SCOPE),
            Math.clamp(recoil, MIN_RECOIL, MAX_RECOIL),
            Math.clamp(firerate, MIN_FIRERATE, MAX_FIRERATE),
            Math.clamp(chargeDuration, MIN_CHARGE_DURATION, MAX_CHARGE_DURATION),
            Math.clamp(useDuration, MIN_USE_DURATION, MAX_USE_DURATION),
            Math.clamp(energyCapacity, MIN_ENERGY_CAPACITY, MAX_ENERGY_CAPACITY),
            Math.clamp(energyPerShot, MIN_ENERGY_PER_SHOT, MAX_ENERGY_PER_SHOT),
            ProjectileProperties.combined(projectiles)
        );
    }

    /**
     * Shared random source, used only by generate.
     */
    private static final Random RNG = new Random();

    /**
     * generate draws its point total from 33 to 100 inclusive.
     */
    private static final int MIN_POINTS = 33;
    private static final int MAX_POINTS = 100;

    public static final double MIN_RANGE = 20.0;
    public static final double MAX_RANGE = 200.0;
    public static final double DEFAULT_RANGE = 30.0;

    public static final double MIN_SCOPE = 0.0;
    public static final double MAX_SCOPE = 0.65;
    public static final double DEFAULT_SCOPE = 0.1;

    public static final double MIN_RECOIL = 5.0;
    public static final double MAX_RECOIL = 25.0;
    public static final double DEFAULT_RECOIL = 10.0;

    public static final double MIN_FIRERATE = 0.0;
    public static final double MAX_FIRERATE = 400.0;
    public static final double DEFAULT_FIRERATE = 0.0;

    public static final int MIN_CHARGE_DURATION = 0;
    public static final int MAX_CHARGE_DURATION = 60;
    public static final int DEFAULT_CHARGE_DURATION = 20;

    public static final int MIN_USE_DURATION = 0;
    public static final int MAX_USE_DURATION = 800;
    public static final int DEFAULT_USE_DURATION = 100;

    /**
     * Energy bounds are the configured default divided or multiplied by this factor: a configured
     * capacity of 1000 would allow 100 to 10000.
     */
    protected static final double ENERGY_SCALING = 10.0;
    /**
     * Read once from the server config when the class initialises, so the config must be loaded by
     * then and later changes to it are not picked up.
     */
    public static final int DEFAULT_ENERGY_CAPACITY = EpodServerConfig.INSTANCE.gun_energy_capacity();
    public static final int MIN_ENERGY_CAPACITY = (int) (DEFAULT_ENERGY_CAPACITY / ENERGY_SCALING);
    public static final int MAX_ENERGY_CAPACITY = (int) (DEFAULT_ENERGY_CAPACITY * ENERGY_SCALING);

    public static final int DEFAULT_ENERGY_PER_SHOT = EpodServerConfig.INSTANCE.gun_energy_per_shot();
    public static final int MIN_ENERGY_PER_SHOT = (int) (DEFAULT_ENERGY_PER_SHOT / ENERGY_SCALING);
    public static final int MAX_ENERGY_PER_SHOT = (int) (DEFAULT_ENERGY_PER_SHOT * ENERGY_SCALING);

    public static final ProjectileProperties DEFAULT_PROJECTILE = ProjectileProperties.DEFAULT;
    public static final ProjectileProperties EMPTY_PROJECTILE = ProjectileProperties.EMPTY;

    public static final GunProperties DEFAULT = new GunProperties(
        DEFAULT_RANGE,
        DEFAULT_SCOPE,
        DEFAULT_RECOIL,
        DEFAULT_FIRERATE,
        DEFAULT_CHARGE_DURATION,
        DEFAULT_USE_DURATION,
        DEFAULT_ENERGY_CAPACITY,
        DEFAULT_ENERGY_PER_SHOT,
        DEFAULT_PROJECTILE
    );

    /**
     * Used by combined as the seed when it receives no elements.
     */
    public static final GunProperties EMPTY = new GunProperties(0.0, 0.0, 0.0, 0.0, 0, 0, 0, 0, EMPTY_PROJECTILE);

    // in ticks
    public static final int RECOIL_TICKS = 6;
    public static final int POST_RECOIL_TICKS = 17;

    public static final int CHARGE_STEPS = 3;

    /**
     * Missing fields decode to the MIN constants rather than the DEFAULT ones, and a missing
     * projectile decodes to EMPTY_PROJECTILE. Decoded values still pass through the constructor's
     * clamping.
     */
    public static final Codec<GunProperties> CODEC = RecordCodecBuilder.create(instance ->
        instance.group(
            Codec.DOUBLE.optionalFieldOf("range", MIN_RANGE).forGetter(GunProperties::range),
            Codec.DOUBLE.optionalFieldOf("scope", MIN_SCOPE).forGetter(GunProperties::scope),
            Codec.DOUBLE.optionalFieldOf("recoil", MIN_RECOIL).forGetter(GunProperties::recoil),
            Codec.DOUBLE.optionalFieldOf("firerate", MIN_FIRERATE).forGetter(GunProperties::firerate),
            Codec.INT.optionalFieldOf("chargeDuration", MIN_CHARGE_DURATION).forGetter(GunProperties::chargeDuration),
            Codec.INT.optionalFieldOf("useDuration", MIN_USE_DURATION).forGetter(GunProperties::useDuration),
            Codec.INT.optionalFieldOf("energyCapacity", MIN_ENERGY_CAPACITY).forGetter(GunProperties::energyCapacity),
            Codec.INT.optionalFieldOf("energyPerShot", MIN_ENERGY_PER_SHOT).forGetter(GunProperties::energyPerShot),
            ProjectileProperties.CODEC.optionalFieldOf("projectile", EMPTY_PROJECTILE).forGetter(GunProperties::projectile)
        ).apply(instance, GunProperties::new)
    );

    /**
     * Nine values from PointUtils.distribute are read as percentages of each stat's span above its
     * minimum. perc[0] = 40 gives range 20 + 180 * 0.4 = 92, and perc[4] = 25 gives chargeDuration
     * round(60 * 0.25) = 15. Scope uses MAX_SCOPE directly because its minimum is 0. The
     * projectile keeps default color, speed and hit effect; only strength is randomised, so
     * perc[8] = 50 gives 0.05 + 0.95 * 0.5 = 0.525.
     */
    public static GunProperties generate() {
        var perc = PointUtils.distribute(9, RNG.nextInt(MIN_POINTS, MAX_POINTS + 1));
        return new GunProperties(
            MIN_RANGE + (MAX_RANGE - MIN_RANGE) * (perc[0] / 100.0),
            MIN_SCOPE + MAX_SCOPE * (perc[1] / 100.0),
            MIN_RECOIL + (MAX_RECOIL - MIN_RECOIL) * (perc[2] / 100.0),
            MIN_FIRERATE + (MAX_FIRERATE - MIN_FIRERATE) * (perc[3] / 100.0),
            MIN_CHARGE_DURATION + (int) Math.round((MAX_CHARGE_DURATION - MIN_CHARGE_DURATION) * (perc[4] / 100.0)),
            MIN_USE_DURATION + (int) Math.round((MAX_USE_DURATION - MIN_USE_DURATION) * (perc[5] / 100.0)),
            MIN_ENERGY_CAPACITY + (int) Math.round((MAX_ENERGY_CAPACITY - MIN_ENERGY_CAPACITY) * (perc[6] / 100.0)),
            MIN_ENERGY_PER_SHOT + (int) Math.round((MAX_ENERGY_PER_SHOT - MIN_ENERGY_PER_SHOT) * (perc[7] / 100.0)),
            new ProjectileProperties(
                ProjectileProperties.DEFAULT_COLOR,
                ProjectileProperties.DEFAULT_SPEED,
                ProjectileProperties.MIN_STRENGTH + (ProjectileProperties.MAX_STRENGTH - ProjectileProperties.MIN_STRENGTH) * (perc[8] / 100.0),
                ProjectileProperties.DEFAULT_HIT_EFFECT
            )
        );
    }
}
