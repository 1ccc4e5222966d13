/*
 * Central place for the mod's translation keys and the text built from them. Fixed keys live in
 * CachedComponent constants, which rebuild their translatable Component only when the arguments
 * change. Format templates plus lower-cased enum names give keys for beam hit effects, gun module
 * titles and gun module tiers, each with fallback text when no translation exists. energyWithUnit
 * scales an int energy value to the largest fitting decimal step and picks the matching unit key.
 */
package com.gitlab.rentevan.epod.utils;

import com.gitlab.rentevan.epod.data.effect.BeamHitEffect;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules;

import java.util.Arrays;

import net.minecraft.network.chat.Component;

public class EpodLang {
    public static final CachedComponent ITEMGROUP_EPOD = new CachedComponent("itemGroup.epod");
    public static final CachedComponent BLOCK_VOID_BLOCK = new CachedComponent("block.epod.void_block");
    public static final CachedComponent BLOCK_CHARGING_RACK = new CachedComponent("block.epod.charging_rack");
    public static final CachedComponent BLOCK_SCULK_ACOUSTIC_GENERATOR = new CachedComponent("block.epod.sculk_acoustic_generator");
    public static final CachedComponent ITEM_DISLOCATOR_GUN = new CachedComponent("item.epod.dislocator_gun");
    public static final CachedComponent ITEM_DISLOCATOR_GUN_MODULE = new CachedComponent("item.epod.dislocator_gun_module");
    public static final CachedComponent SOUNDS_DISLOCATOR_GUN_SHOT = new CachedComponent("sounds.epod.dislocator_gun_shot");
    public static final CachedComponent TOOLTIP_DETAILS = new CachedComponent("tooltip.epod.details");
    public static final CachedComponent TOOLTIP_DETAILS_GUN_MODULE_UPGRADE = new CachedComponent("tooltip.epod.details.gun_module_upgrade");
    public static final CachedComponent TOOLTIP_DETAILS_GUN_MODULE_DOWNGRADE_1 = new CachedComponent("tooltip.epod.details.gun_module_downgrade_1");
    public static final CachedComponent TOOLTIP_DETAILS_GUN_MODULE_DOWNGRADE_2 = new CachedComponent("tooltip.epod.details.gun_module_downgrade_2");
    public static final CachedComponent TOOLTIP_DETAILS_GUN_MODULE_DOWNGRADE_3 = new CachedComponent("tooltip.epod.details.gun_module_downgrade_3");
    public static final CachedComponent UNIT_EFFECT = new CachedComponent("unit.epod.effect");
    /**
     * Derived from UNIT_EFFECT, giving unit.epod.effect.unknown. Its text is the fallback for hit
     * effects that have no translation.
     */
    public static final CachedComponent UNIT_EFFECT_UNKNOWN = new CachedComponent(UNIT_EFFECT.key + ".unknown");
    public static final CachedComponent UNIT_MODS = new CachedComponent("unit.epod.mods");
    public static final CachedComponent UNIT_ENERGY = new CachedComponent("unit.epod.energy");
    public static final CachedComponent UNIT_ENERGY_UNIT = new CachedComponent("unit.epod.energy_unit");
    public static final CachedComponent UNIT_ENERGY_KILO = new CachedComponent("unit.epod.energy_kilo");
    public static final CachedComponent UNIT_ENERGY_MEGA = new CachedComponent("unit.epod.energy_mega");
    public static final CachedComponent UNIT_ENERGY_GIGA = new CachedComponent("unit.epod.energy_giga");
    public static final CachedComponent UNIT_CHARGE_DURATION = new CachedComponent("unit.epod.charge_duration");
    public static final CachedComponent UNIT_USE_DURATION = new CachedComponent("unit.epod.use_duration");
    public static final CachedComponent UNIT_ENERGY_CAPACITY = new CachedComponent("unit.epod.energy_capacity");
    public static final CachedComponent UNIT_ENERGY_PER_SHOT = new CachedComponent("unit.epod.energy_per_shot");
    public static final CachedComponent UNIT_FIRERATE = new CachedComponent("unit.epod.firerate");
    public static final CachedComponent UNIT_RANGE = new CachedComponent("unit.epod.range");
    public static final CachedComponent UNIT_RECOIL = new CachedComponent("unit.epod.recoil");
    public static final CachedComponent UNIT_SCOPE = new CachedComponent("unit.epod.scope");
    public static final CachedComponent UNIT_STRENGTH = new CachedComponent("unit.epod.strength");
    /**
     * Per-effect keys append the lower-cased effect name after unit.epod.effect, the same prefix
     * UNIT_EFFECT_UNKNOWN uses.
     */
    public static final String UNIT_EFFECT_TEMPLATE = UNIT_EFFECT.key + ".%s";
    public static final String GUN_MODULE_TITLE_TEMPLATE = "gun_module.epod.title.%s";
    public static final String GUN_MODULE_TIER_TEMPLATE = "gun_module.epod.tier.%s";
    /**
     * Decimal scale steps. GIGA is 1,000,000,000, which still fits in an int (maximum about 2.1
     * billion), so computing it does not overflow.
     */
    private static final int KILO = 1000;
    private static final int MEGA = KILO * KILO;
    private static final int GIGA = MEGA * KILO;

    /**
     * Holds one translation key and memoizes the last Component built for it. Because the
     * constants are static, every caller of the same constant shares that cache.
     */
    public static class CachedComponent {
        public final String key;
        private Component component;
        private Object[] args;

        public CachedComponent(String key) {
            this.key = key;
        }

        public Component get(Object...args) {
            // Rebuilds when nothing is cached yet or when the arguments differ element by element
            // from the last call. A call with no arguments passes an empty array, so repeated
            // no-argument calls reuse the first Component.
            if(component == null || !Arrays.equals(args, this.args)) {
                this.args = args;
                component = Component.translatable(key, args);
            }

            return component;
        }
    }

    public static Component hitEffect(BeamHitEffect hitEffect) {
        // The fallback is resolved to a plain string at this point, so it reflects the language
        // active when this method runs.
        return Component.translatableWithFallback(String.format(UNIT_EFFECT_TEMPLATE, hitEffect.name().toLowerCase()), UNIT_EFFECT_UNKNOWN.get().getString());
    }

    public static Component gunModuleTitle(DislocatorGunModules.Template template) {
        // Falls back to the generic module item name when no title key exists for this template.
        return Component.translatableWithFallback(String.format(GUN_MODULE_TITLE_TEMPLATE, template.name().toLowerCase()), ITEM_DISLOCATOR_GUN_MODULE.get().getString());
    }

    public static Component gunModuleTier(DislocatorGunModules.Tier tier) {
        return Component.translatableWithFallback(String.format(GUN_MODULE_TIER_TEMPLATE, tier.name().toLowerCase()), "?");
    }

    /**
     * Tests from the largest unit down, with an exact match at each step printed as 1. For 1500,
     * the float quotient 1.5 differs from the integer 1, giving the kilo key with "1.50". For
     * 2000000, 2.0 equals 2, giving the mega key with the integer 2.
     */
    public static Component energyWithUnit(int energy) {
        if(energy == GIGA) {
            return UNIT_ENERGY_GIGA.get(1);
        } else if(energy > GIGA) {
            var value = (float)energy / GIGA;
            var intValue = energy / GIGA;
            // The float quotient and the truncated integer quotient match only when energy is a
            // whole multiple of the unit, and only then is the integer form used instead of two
            // decimals.
            return value == intValue ? UNIT_ENERGY_GIGA.get(intValue) : UNIT_ENERGY_GIGA.get(String.format("%.2f", value));
        } else if(energy == MEGA) {
            return UNIT_ENERGY_MEGA.get(1);
        } else if(energy > MEGA) {
            var value = (float)energy / MEGA;
            var intValue = energy / MEGA;
            return value == intValue ? UNIT_ENERGY_MEGA.get(intValue) : UNIT_ENERGY_MEGA.get(String.format("%.2f", value));
        } else if(energy == KILO) {
            return UNIT_ENERGY_KILO.get(1);
        } else if(energy > KILO) {
            var value = (float)energy / KILO;
            var intValue = energy / KILO;
            return value == intValue ? UNIT_ENERGY_KILO.get(intValue) : UNIT_ENERGY_KILO.get(String.format("%.2f", value));
        } else {
            // Covers everything below 1000, including zero and negative values, which are shown
            // unchanged with the base-unit key.
            return UNIT_ENERGY_UNIT.get(energy);
        }
    }
}
