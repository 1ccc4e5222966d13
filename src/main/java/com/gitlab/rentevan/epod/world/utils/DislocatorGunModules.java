/*
 * Turns a gun module's loot id into GunProperties and back. A Template builds the properties from
 * a Tier, whose percent sets how far each stat moves between its MIN and MAX constant, and from a
 * BeamHitEffect, which sets the energy cost and the projectile's hit effect. toLootId packs the
 * tier, template and effect ordinals into decimal slots of one int, and getGunProperties unpacks
 * them. Because ids store ordinals, reordering or inserting enum constants changes what stored ids
 * decode to.
 */
package com.gitlab.rentevan.epod.world.utils;

import com.gitlab.rentevan.epod.Epod;
import com.gitlab.rentevan.epod.data.effect.BeamHitEffect;
import com.gitlab.rentevan.epod.data.properties.GunProperties;
import com.gitlab.rentevan.epod.data.properties.ProjectileProperties;
import com.gitlab.rentevan.epod.data.properties.builder.GunPropertiesBuilder;
import com.gitlab.rentevan.epod.data.properties.builder.ProjectilePropertiesBuilder;

import java.util.List;
import java.util.function.BiFunction;

import net.minecraft.ChatFormatting;

public final class DislocatorGunModules {
    /**
     * Secondary stats move by tier percent times this factor, so a Tier V module (0.75) shifts
     * them by 0.2625 of their span while its main stat moves by 0.75.
     */
    private static final double MALUS_FACTOR = 0.35;
    
    /**
     * Tier ordinal + 1 takes the hundred-thousands, template position the hundreds and effect
     * ordinal + 1 the ones, so the effect slot holds 1 to 99 and the template slot 1 to 999 before
     * spilling into the next slot.
     */
    public static final int BASE_TIER_ID = 100000;
    public static final int BASE_TEMPLATE_ID = 100;
    public static final int BASE_HIT_EFFECT_ID = 1;

    /**
     * Each percent is the fraction of a stat's MIN-to-MAX span that a module's main stat gets;
     * weight falls as percent rises.
     */
    public enum Tier {
        I(0.10D, 300, ChatFormatting.WHITE),
        II(0.20D, 125, ChatFormatting.GREEN),
        III(0.33D, 50, ChatFormatting.DARK_AQUA),
        IV(0.50D, 15, ChatFormatting.LIGHT_PURPLE),
        V(0.75D, 5, ChatFormatting.GOLD);

        public final double percent;
        public final int weight;
        public final ChatFormatting style;

        private Tier(double percent, int weight, ChatFormatting style) {
            this.percent = percent;
            this.weight = weight;
            this.style = style;
        }
    }

    /**
     * Constants after PLACEHOLDER_N raise one main stat by the full tier percent and apply side
     * effects scaled by MALUS_FACTOR. Energy per shot starts from the effect's energyCostFactor
     * times the default, truncated to int.
     */
    public enum Template {
        EMPTY((t, e) -> GunProperties.EMPTY),
        CORE((t, e) -> GunProperties.DEFAULT),
        PLACEHOLDER_1((t, e) -> GunProperties.EMPTY),
        PLACEHOLDER_2((t, e) -> GunProperties.EMPTY),
        PLACEHOLDER_3((t, e) -> GunProperties.EMPTY),
        PLACEHOLDER_4((t, e) -> GunProperties.EMPTY),
        PLACEHOLDER_5((t, e) -> GunProperties.EMPTY),
        PLACEHOLDER_6((t, e) -> GunProperties.EMPTY),
        PLACEHOLDER_7((t, e) -> GunProperties.EMPTY),
        PLACEHOLDER_8((t, e) -> GunProperties.EMPTY),
        PLACEHOLDER_9((t, e) -> GunProperties.EMPTY),
        /**
         * lootables() and the template slot of a loot id both count from the constant after this
         * one, so a template placed before it is not lootable and shifts every later id.
         */
        PLACEHOLDER_N((t, e) -> GunProperties.EMPTY),
        /**
         * At Tier III the range moves 0.33 of its span while charge duration grows by 0.33 * 0.35
         * = 0.1155 of its span.
         */
        RANGE((t, e) -> GunPropertiesBuilder.create()
            .setEnergyPerShot((int) (e.energyCostFactor() * GunProperties.DEFAULT_ENERGY_PER_SHOT))
            .setRange(GunProperties.MIN_RANGE + (GunProperties.MAX_RANGE - GunProperties.MIN_RANGE) * t.percent)
            .setChargeDuration((int) (GunProperties.MIN_CHARGE_DURATION + (GunProperties.MAX_CHARGE_DURATION - GunProperties.MIN_CHARGE_DURATION) * (t.percent * MALUS_FACTOR)))
            .setProjectile(ProjectilePropertiesBuilder.create()
                .setHitEffect(e)
                .build())
            .build()),
        SCOPE((t, e) -> GunPropertiesBuilder.create()
            .setEnergyPerShot((int) (e.energyCostFactor() * GunProperties.DEFAULT_ENERGY_PER_SHOT))
            .setScope(GunProperties.MIN_SCOPE + (GunProperties.MAX_SCOPE - GunProperties.MIN_SCOPE) * t.percent)
            .setFirerate(-(GunProperties.MIN_FIRERATE + (GunProperties.MAX_FIRERATE - GunProperties.MIN_FIRERATE) * (t.percent * MALUS_FACTOR)))
            .setProjectile(ProjectilePropertiesBuilder.create()
                .setHitEffect(e)
                .setStrength(ProjectileProperties.MIN_STRENGTH + (ProjectileProperties.MAX_STRENGTH - ProjectileProperties.MIN_STRENGTH) * (t.percent * MALUS_FACTOR))
                .build())
            .build()),
        /**
         * Energy per shot is the base cost minus the malus-scaled energy span, each part truncated
         * to int separately; recoil and strength are given as negative values.
         */
        RECOIL((t, e) -> GunPropertiesBuilder.create()
            .setEnergyPerShot((int) (e.energyCostFactor() * GunProperties.DEFAULT_ENERGY_PER_SHOT - (int)(GunProperties.MIN_ENERGY_PER_SHOT + (GunProperties.MAX_ENERGY_PER_SHOT - GunProperties.MIN_ENERGY_PER_SHOT) * (t.percent * MALUS_FACTOR))))
            .setRecoil(-(GunProperties.MIN_RECOIL + (GunProperties.MAX_RECOIL - GunProperties.MIN_RECOIL) * t.percent))
            .setProjectile(ProjectilePropertiesBuilder.create()
                .setStrength(-(ProjectileProperties.MIN_STRENGTH + (ProjectileProperties.MAX_STRENGTH - ProjectileProperties.MIN_STRENGTH) * (t.percent * MALUS_FACTOR)))
                .setHitEffect(e)
                .build())
            .build()),
        FIRERATE((t, e) -> GunPropertiesBuilder.create()
            .setEnergyPerShot((int) (e.energyCostFactor() * GunProperties.DEFAULT_ENERGY_PER_SHOT))
            .setFirerate(GunProperties.MIN_FIRERATE + (GunProperties.MAX_FIRERATE - GunProperties.MIN_FIRERATE) * t.percent)
            .setRecoil(-(GunProperties.MIN_RECOIL + (GunProperties.MAX_RECOIL - GunProperties.MIN_RECOIL) * (t.percent * MALUS_FACTOR)))
            .setChargeDuration((int) (GunProperties.MIN_CHARGE_DURATION + (GunProperties.MAX_CHARGE_DURATION - GunProperties.MIN_CHARGE_DURATION) * (t.percent * MALUS_FACTOR)))
            .setProjectile(ProjectilePropertiesBuilder.create()
                .setHitEffect(e)
                .build())
            .build()),
        CHARGE_DURATION((t, e) -> GunPropertiesBuilder.create()
            .setEnergyPerShot((int) (e.energyCostFactor() * GunProperties.DEFAULT_ENERGY_PER_SHOT))
            .setChargeDuration(-(int) (GunProperties.MIN_CHARGE_DURATION + (GunProperties.MAX_CHARGE_DURATION - GunProperties.MIN_CHARGE_DURATION) * t.percent))
            .setRecoil(-(GunProperties.MIN_RECOIL + (GunProperties.MAX_RECOIL - GunProperties.MIN_RECOIL) * (t.percent * MALUS_FACTOR)))
            .setProjectile(ProjectilePropertiesBuilder.create()
                .setHitEffect(e)
                .build())
            .build()),
        USE_DURATION((t, e) -> GunPropertiesBuilder.create()
            .setEnergyPerShot((int) (e.energyCostFactor() * GunProperties.DEFAULT_ENERGY_PER_SHOT))
            .setUseDuration((int) (GunProperties.MIN_USE_DURATION + (GunProperties.MAX_USE_DURATION - GunProperties.MIN_USE_DURATION) * t.percent))
            .setEnergyCapacity((int) (GunProperties.MIN_ENERGY_CAPACITY + (GunProperties.MAX_ENERGY_CAPACITY - GunProperties.MIN_ENERGY_CAPACITY) * (t.percent * MALUS_FACTOR)))
            .setProjectile(ProjectilePropertiesBuilder.create()
                .setHitEffect(e)
                .build())
            .build()),
        ENERGY_CAPACITY((t, e) -> GunPropertiesBuilder.create()
            .setEnergyPerShot((int) (e.energyCostFactor() * GunProperties.DEFAULT_ENERGY_PER_SHOT))
            .setEnergyCapacity((int) (GunProperties.MIN_ENERGY_CAPACITY + (GunProperties.MAX_ENERGY_CAPACITY - GunProperties.MIN_ENERGY_CAPACITY) * t.percent))
            .setProjectile(ProjectilePropertiesBuilder.create()
                .setHitEffect(e)
                .build())
            .build()),
        /**
         * This uses the same subtraction as RECOIL but at the full tier percent, so higher tiers
         * take more off the base cost.
         */
        ENERGY_PER_SHOT((t, e) -> GunPropertiesBuilder.create()
            .setEnergyPerShot((int) (e.energyCostFactor() * GunProperties.DEFAULT_ENERGY_PER_SHOT) - (int) (GunProperties.MIN_ENERGY_PER_SHOT + (GunProperties.MAX_ENERGY_PER_SHOT - GunProperties.MIN_ENERGY_PER_SHOT) * t.percent))
            .setProjectile(ProjectilePropertiesBuilder.create()
                .setStrength(-(ProjectileProperties.MIN_STRENGTH + (ProjectileProperties.MAX_STRENGTH - ProjectileProperties.MIN_STRENGTH) * (t.percent * MALUS_FACTOR)))
                .setHitEffect(e)
                .build())
            .build()),
        /**
         * The strength gain costs added energy, longer charge and positive recoil, all at the
         * malus scale.
         */
        STRENGTH((t, e) -> GunPropertiesBuilder.create()
            .setEnergyPerShot((int) (e.energyCostFactor() * GunProperties.DEFAULT_ENERGY_PER_SHOT) + (int) (GunProperties.MIN_ENERGY_PER_SHOT + (GunProperties.MAX_ENERGY_PER_SHOT - GunProperties.MIN_ENERGY_PER_SHOT) * (t.percent * MALUS_FACTOR)))
            .setChargeDuration((int) (GunProperties.MIN_CHARGE_DURATION + (GunProperties.MAX_CHARGE_DURATION - GunProperties.MIN_CHARGE_DURATION) * (t.percent * MALUS_FACTOR)))
            .setRecoil(GunProperties.MIN_RECOIL + (GunProperties.MAX_RECOIL - GunProperties.MIN_RECOIL) * (t.percent * MALUS_FACTOR))
            .setProjectile(ProjectilePropertiesBuilder.create()
                .setStrength(ProjectileProperties.MIN_STRENGTH + (ProjectileProperties.MAX_STRENGTH - ProjectileProperties.MIN_STRENGTH) * t.percent)
                .setHitEffect(e)
                .build())
            .build());

        private final BiFunction<Tier, BeamHitEffect, GunProperties> provider;

        private Template(BiFunction<Tier, BeamHitEffect, GunProperties> provider) {
            this.provider = provider;
        }

        public GunProperties create() { return create(Tier.I); }
        public GunProperties create(Tier tier) { return create(tier, BeamHitEffect.EMPTY); }
        public GunProperties create(Tier tier, BeamHitEffect effect) { return provider.apply(tier, effect); }

        /**
         * Returns RANGE through STRENGTH in declaration order, as a view of an unmodifiable list.
         */
        public static List<Template> lootables() {
            return List.of(values()).subList(PLACEHOLDER_N.ordinal() + 1, values().length);
        }
    }
    
    /**
     * Example: Tier II (ordinal 1), SCOPE (ordinal 13, one past PLACEHOLDER_N at 11) and an effect
     * with ordinal 0 give 200000 + 200 + 1 = 200201. Templates up to PLACEHOLDER_N give a zero or
     * negative template slot.
     */
    public static int toLootId(Template template, Tier tier, BeamHitEffect effect) {
        return ((tier.ordinal() + 1) * BASE_TIER_ID) +
            ((((template.ordinal() + 1) - (Template.PLACEHOLDER_N.ordinal() + 1)) * BASE_TEMPLATE_ID)) +
            (effect.ordinal() + 1) * BASE_HIT_EFFECT_ID;
    }

    /**
     * For example, 200201 becomes about 0.200201; with five tiers the value lies between 0.1 and
     * 0.6.
     */
    public static float getModelValue(int lootId) { return lootId / 1e6f; }

    public static GunProperties getGunProperties(int lootId) {
        // For 200201: tier = 2 - 1 = 1, tierMod = 201, template = 2 - 1 + 12 = 13 and effect = 1 -
        // 1 = 0.
        var tier = (lootId / BASE_TIER_ID) - 1;
        var tierMod = lootId % BASE_TIER_ID;
        var template = (tierMod / BASE_TEMPLATE_ID) - 1 + (Template.PLACEHOLDER_N.ordinal() + 1);
        var effect = (tierMod % BASE_TEMPLATE_ID) / BASE_HIT_EFFECT_ID - 1;

        // A template slot of 0 decodes to PLACEHOLDER_N and passes this check, which yields
        // GunProperties.EMPTY without the warning.
        if(template < 0 || tier < 0 || effect < 0 || template >= Template.values().length || tier >= Tier.values().length || effect >= BeamHitEffect.values().length) {
            // Probably an outdated gun module
            Epod.LOG.warn("Item is (or contains) an outdated gun module. Deleting the stack will resolve this.");
            return GunProperties.EMPTY;
        }

        return Template.values()[template].create(Tier.values()[tier], BeamHitEffect.values()[effect]);
    }

    /**
     * These helpers repeat the decoding without the range check, so they can return indices
     * outside the enums.
     */
    public static int getTier(int lootId) { return (lootId / BASE_TIER_ID) - 1; }
    public static int getTemplate(int lootId) { return ((lootId % BASE_TIER_ID) / BASE_TEMPLATE_ID) - 1 + (Template.PLACEHOLDER_N.ordinal() + 1); }
    public static int getHitEffect(int lootId) { return ((lootId % BASE_TIER_ID) % BASE_TEMPLATE_ID) / BASE_HIT_EFFECT_ID - 1; }

    private DislocatorGunModules() {}
}
