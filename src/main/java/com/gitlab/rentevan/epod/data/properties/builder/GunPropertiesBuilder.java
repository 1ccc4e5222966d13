/*
 * Assembles GunProperties values step by step. create() starts from all-zero numbers and
 * GunProperties.EMPTY_PROJECTILE, while create(template) copies every field of an existing
 * GunProperties so that a variant needs only the changed fields set. Setters mutate the builder
 * and return it for chaining. build() reads the current fields into a new GunProperties and leaves
 * the builder as it was, so it can be changed and built again.
 */
package com.gitlab.rentevan.epod.data.properties.builder;

import com.gitlab.rentevan.epod.data.properties.GunProperties;
import com.gitlab.rentevan.epod.data.properties.ProjectileProperties;

public class GunPropertiesBuilder {
    private double range;
    private double scope;
    private double recoil;
    private double firerate;
    private int chargeDuration;
    private int useDuration;
    private int energyCapacity;
    private int energyPerShot;
    private ProjectileProperties projectile;

    /**
     * Private, so instances come only from the two create factories, which give every field a
     * starting value.
     */
    private GunPropertiesBuilder(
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
        this.range = range;
        this.scope = scope;
        this.recoil = recoil;
        this.firerate = firerate;
        this.chargeDuration = chargeDuration;
        this.useDuration = useDuration;
        this.energyCapacity = energyCapacity;
        this.energyPerShot = energyPerShot;
        this.projectile = projectile;
    }

    public static GunPropertiesBuilder create() {
        // Numeric stats start at zero, and the projectile uses the shared EMPTY_PROJECTILE
        // constant instead of null.
        return new GunPropertiesBuilder(0, 0, 0, 0, 0, 0, 0, 0, GunProperties.EMPTY_PROJECTILE);
    }

    /**
     * Copies all nine components from the template; the projectile reference is passed through as
     * is, not rebuilt.
     */
    public static GunPropertiesBuilder create(GunProperties template) {
        return new GunPropertiesBuilder(
            template.range(),
            template.scope(),
            template.recoil(),
            template.firerate(),
            template.chargeDuration(),
            template.useDuration(),
            template.energyCapacity(),
            template.energyPerShot(),
            template.projectile()
        );
    }

    /**
     * Each call makes a new GunProperties from the current fields. Nothing is validated here, so
     * zero or negative values pass straight through.
     */
    public GunProperties build() {
        return new GunProperties(
            range,
            scope,
            recoil,
            firerate,
            chargeDuration,
            useDuration,
            energyCapacity,
            energyPerShot,
            projectile
        );
    }

    /**
     * Setters store the value unchecked and return this, so calls chain, e.g.
     * create().setRange(32).setEnergyPerShot(10).build().
     */
    public GunPropertiesBuilder setRange(double range) {
        this.range = range;
        return this;
    }

    public GunPropertiesBuilder setScope(double scope) {
        this.scope = scope;
        return this;
    }

    public GunPropertiesBuilder setRecoil(double recoil) {
        this.recoil = recoil;
        return this;
    }

    public GunPropertiesBuilder setFirerate(double firerate) {
        this.firerate = firerate;
        return this;
    }

    public GunPropertiesBuilder setChargeDuration(int chargeDuration) {
        this.chargeDuration = chargeDuration;
        return this;
    }

    public GunPropertiesBuilder setUseDuration(int useDuration) {
        this.useDuration = useDuration;
        return this;
    }

    public GunPropertiesBuilder setEnergyCapacity(int energyCapacity) {
        this.energyCapacity = energyCapacity;
        return this;
    }

    public GunPropertiesBuilder setEnergyPerShot(int energyPerShot) {
        this.energyPerShot = energyPerShot;
        return this;
    }

    public GunPropertiesBuilder setProjectile(ProjectileProperties projectile) {
        this.projectile = projectile;
        return this;
    }

}
