/*
 * Assembles ProjectileProperties step by step. create() starts from DEFAULT_COLOR, zero speed and
 * strength, and EMPTY_HIT_EFFECT, while create(template) copies an existing value so only the
 * changed fields need setting. Setters mutate and return the builder for chaining, and build()
 * produces a new ProjectileProperties from the current fields.
 */
package com.gitlab.rentevan.epod.data.properties.builder;

import com.gitlab.rentevan.epod.data.effect.BeamHitEffect;
import com.gitlab.rentevan.epod.data.properties.ProjectileProperties;
import com.gitlab.rentevan.epod.data.simple.ColorARGB;

public class ProjectilePropertiesBuilder {
    private ColorARGB color;
    private double speed;
    private double strength;
    private BeamHitEffect hitEffect;

    /**
     * Private, so instances come only from the create factories.
     */
    private ProjectilePropertiesBuilder(ColorARGB color, double speed, double strength, BeamHitEffect hitEffect) {
        this.color = color;
        this.speed = speed;
        this.strength = strength;
        this.hitEffect = hitEffect;
    }

    public static ProjectilePropertiesBuilder create() {
        return new ProjectilePropertiesBuilder(ProjectileProperties.DEFAULT_COLOR, 0, 0, ProjectileProperties.EMPTY_HIT_EFFECT);
    }

    public static ProjectilePropertiesBuilder create(ProjectileProperties template) {
        return new ProjectilePropertiesBuilder(
            template.color(),
            template.speed(),
            template.strength(),
            template.hitEffect());
    }

    /**
     * Fields pass through without validation; color and hit effect are handed over as the same
     * references the builder holds.
     */
    public ProjectileProperties build() {
        return new ProjectileProperties(
            color,
            speed,
            strength,
            hitEffect);
    }

    /**
     * Stores the value unchecked and returns this for chaining.
     */
    public ProjectilePropertiesBuilder setColor(final ColorARGB color) {
        this.color = color;
        return this;
    }

    public ProjectilePropertiesBuilder setSpeed(double speed) {
        this.speed = speed;
        return this;
    }

    public ProjectilePropertiesBuilder setStrength(double strength) {
        this.strength = strength;
        return this;
    }

    public ProjectilePropertiesBuilder setHitEffect(final BeamHitEffect hitEffect) {
        this.hitEffect = hitEffect;
        return this;
    }
}
