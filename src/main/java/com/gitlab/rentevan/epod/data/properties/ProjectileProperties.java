/*
 * Beam projectile stats: color, speed, strength and the effect applied on hit. The constructor
 * clamps speed and strength and passes the color through the hit effect's mutateColor. combined
 * merges several projectiles by OR-ing colors, summing speed and strength, and keeping the most
 * frequent non-empty hit effect. CODEC decodes with minimum values for missing fields.
 */
package com.gitlab.rentevan.epod.data.properties;

import com.gitlab.rentevan.epod.data.effect.BeamHitEffect;
import com.gitlab.rentevan.epod.data.simple.ColorARGB;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

public record ProjectileProperties(
    ColorARGB color,
    double speed,
    double strength,
    BeamHitEffect hitEffect
) {
    public ProjectileProperties(
        ColorARGB color,
        double speed,
        double strength,
        BeamHitEffect hitEffect
    ) {
        // Speed keeps its sign and its magnitude is forced into [MIN_SPEED, MAX_SPEED]. Strength
        // is only bounded below by 0 here; combined applies MIN_STRENGTH.
        this.speed = speed < 0 ? -Math.clamp(-speed, MIN_SPEED, MAX_SPEED) : Math.clamp(speed, MIN_SPEED, MAX_SPEED);
        this.strength = strength < 0 ? -Math.clamp(-strength, 0.0, MAX_STRENGTH) : Math.clamp(strength, 0.0, MAX_STRENGTH);
        this.hitEffect = hitEffect;
        // hitEffect is assigned first, and the stored color is whatever that effect's mutateColor
        // returns, so decoded and combined colors can be replaced here.
        this.color = hitEffect.mutateColor(color);
    }

    public static ProjectileProperties combined(Iterable<ProjectileProperties> properties) {
        var it = properties.iterator();
        var props = it.hasNext() ? it.next() : EMPTY;

        // vars for combination
        var color = props.color().argb();
        var speed = props.speed();
        var strength = props.strength();
        var hitEffect = props.hitEffect();

        // helper vars
        var effectCounts = new int[BeamHitEffect.values().length];
        // Counts per hit effect ordinal; maj is the ordinal of the current leader, seeded by the
        // first element.
        var maj = hitEffect.ordinal(); effectCounts[maj] = 1;

        while (it.hasNext()) {
            props = it.next();

            // Colors merge with bitwise OR per channel, so 0x00FF0000 | 0x0000FF00 gives
            // 0x00FFFF00.
            color |= props.color().argb();
            speed += props.speed();
            strength += props.strength;

            var majCount = effectCounts[maj];
            // EMPTY is never counted after the seed. The leader's count is read before the
            // increment, so another effect takes over once it ties the leader, with ties going to
            // the later one. A leading EMPTY with count 1 is replaced by the first DISLOCATE,
            // whose count reaches 1.
            if (props.hitEffect() != BeamHitEffect.EMPTY  && ++effectCounts[props.hitEffect().ordinal()] >= majCount) {
                hitEffect = props.hitEffect();
                maj = hitEffect.ordinal();
            }
        }

        // Final sums are clamped to the MIN bounds too: strengths 0.02 and 0.01 give 0.05. The
        // merged color then goes through the winning effect's mutateColor in the constructor.
        return new ProjectileProperties(
            new ColorARGB(color),
            Math.clamp(speed, MIN_SPEED, MAX_SPEED),
            Math.clamp(strength, MIN_STRENGTH, MAX_STRENGTH),
            hitEffect
        );
    }

    /**
     * Returns fixed values: the default color, speed and strength with the DISLOCATE effect.
     */
    public static ProjectileProperties generate() {
        var color = DEFAULT_COLOR;
        var speed = DEFAULT_SPEED;
        var strength = DEFAULT_STRENGTH;
        var hitEffect = BeamHitEffect.DISLOCATE;

        return new ProjectileProperties(color, speed, strength, hitEffect);
    }

    public static final ColorARGB DEFAULT_COLOR = new ColorARGB(0xBB00FF00);

    public static final double MIN_SPEED = 0.0;
    public static final double MAX_SPEED = 320.0;
    public static final double DEFAULT_SPEED = 160.0;

    public static final double MIN_STRENGTH = 0.05;
    public static final double MAX_STRENGTH = 1.0;
    public static final double DEFAULT_STRENGTH = 0.1;

    public static final BeamHitEffect DEFAULT_HIT_EFFECT = BeamHitEffect.EMPTY;
    public static final BeamHitEffect EMPTY_HIT_EFFECT = BeamHitEffect.EMPTY;

    public static final ProjectileProperties DEFAULT = new ProjectileProperties(
        DEFAULT_COLOR,
        DEFAULT_SPEED,
        DEFAULT_STRENGTH,
        DEFAULT_HIT_EFFECT
    );

    /**
     * Seed for combined when it receives no elements; its zero speed and strength are raised to
     * the minimums there.
     */
    public static final ProjectileProperties EMPTY = new ProjectileProperties(
        DEFAULT_COLOR,
        0.0,
        0.0,
        EMPTY_HIT_EFFECT
    );

    /**
     * Missing fields fall back to DEFAULT_COLOR, MIN_SPEED, MIN_STRENGTH and the EMPTY effect. The
     * constructor still applies clamping and color mutation to decoded values.
     */
    public static final Codec<ProjectileProperties> CODEC = RecordCodecBuilder.create(instance ->
        instance.group(
            ColorARGB.CODEC.optionalFieldOf("color", DEFAULT_COLOR).forGetter(ProjectileProperties::color),
            Codec.DOUBLE.optionalFieldOf("speed", MIN_SPEED).forGetter(ProjectileProperties::speed),
            Codec.DOUBLE.optionalFieldOf("strength", MIN_STRENGTH).forGetter(ProjectileProperties::strength),
            BeamHitEffect.CODEC.optionalFieldOf("hitEffect", EMPTY_HIT_EFFECT).forGetter(ProjectileProperties::hitEffect)
        ).apply(instance, ProjectileProperties::new)
    );
}
