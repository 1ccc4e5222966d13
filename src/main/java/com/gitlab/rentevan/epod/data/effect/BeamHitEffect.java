/*
 * Fixed set of beam hit effects, each pairing a handler object with a loot weight and an energy
 * cost factor. Every IBeamHitEffect call is forwarded unchanged to the handler, so behaviour lives
 * in the handler classes and the enum adds only the two numbers. The codec stores each constant by
 * its ordinal, so the declaration order is part of any saved data.
 */
package com.gitlab.rentevan.epod.data.effect;

import com.gitlab.rentevan.epod.data.effect.effects.DamageEffect;
import com.gitlab.rentevan.epod.data.effect.effects.DislocationEffect;
import com.gitlab.rentevan.epod.data.effect.effects.EmptyEffect;
import com.gitlab.rentevan.epod.data.simple.ColorARGB;
import com.gitlab.rentevan.epod.world.entity.BeamProjectile;
import com.mojang.serialization.Codec;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;

public enum BeamHitEffect implements IBeamHitEffect {
    /**
     * EMPTY goes through the two-argument constructor, so its energy cost factor is 0.
     */
    EMPTY           (new EmptyEffect(),       2.00f),
    DISLOCATE       (new DislocationEffect(), 1.25f, 0.66f),
    DAMAGE          (new DamageEffect(),      1.50f, 0.33f);

    /**
     * Encodes a constant as its ordinal and decodes by indexing values(), so EMPTY is 0, DISLOCATE
     * is 1 and DAMAGE is 2; an integer outside 0 to 2 makes the array lookup throw.
     */
    public static final Codec<BeamHitEffect> CODEC = Codec.INT.xmap(BeamHitEffect::from, BeamHitEffect::ordinal);

    @SuppressWarnings("null")
    private static BeamHitEffect from(int ordinal) {
        return BeamHitEffect.values()[ordinal];
    }

    private final IBeamHitEffect handler;
    private final float lootWeight;
    private final float energyCostFactor;

    /**
     * Values that are left out default to 0 through the chained constructors: this one passes loot
     * weight 0, and the next one adds cost factor 0.
     */
    BeamHitEffect(final IBeamHitEffect handler) {
        this(handler, 0f);
    }

    BeamHitEffect(final IBeamHitEffect handler, final float lootWeight) {
        this(handler, lootWeight, 0f);
    }

    BeamHitEffect(final IBeamHitEffect handler, final float lootWeight, final float energyCostFactor) {
        this.handler = handler;
        this.lootWeight = lootWeight;
        this.energyCostFactor = energyCostFactor;
    }

    public float lootWeight() {
        return this.lootWeight;
    }

    public float energyCostFactor() {
        return this.energyCostFactor;
    }

    @Override
    public ColorARGB mutateColor(final ColorARGB color) {
        return this.handler.mutateColor(color);
    }

    @Override
    public void onBlockHit(final BeamProjectile beam, final LivingEntity source, final BlockHitResult hit) {
        this.handler.onBlockHit(beam, source, hit);
    }

    @Override
    public void onEntityHit(final BeamProjectile beam, final LivingEntity source, final EntityHitResult hit) {
        this.handler.onEntityHit(beam, source, hit);
    }

    @Override
    public boolean canHitEntities() {
        return this.handler.canHitEntities();
    }
}
