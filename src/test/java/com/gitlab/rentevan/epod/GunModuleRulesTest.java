/*
 * Checks pure rules without a game: how loot ids encode a template, tier and effect; how property
 * records clamp and combine; the colour codec; energy unit text; and progress bar strings.
 */
package com.gitlab.rentevan.epod;

import static org.junit.jupiter.api.Assertions.*;

import com.gitlab.rentevan.epod.data.effect.BeamHitEffect;
import com.gitlab.rentevan.epod.data.properties.GunProperties;
import com.gitlab.rentevan.epod.data.properties.ProjectileProperties;
import com.gitlab.rentevan.epod.data.simple.ColorARGB;
import com.gitlab.rentevan.epod.utils.EpodLang;
import com.gitlab.rentevan.epod.utils.ProgressBar;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules.Template;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules.Tier;

import java.util.List;

import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.StringTag;

import org.junit.jupiter.api.Test;

// the rules under modules and their stats, without a game
class GunModuleRulesTest {
    @Test
    void lootIdsRoundTripToTheirTemplateTierAndEffect() {
        // Every lootable template × tier × effect gives an id that decodes back to the same parts
        // and properties.
        for(var template : Template.lootables()) {
            for(var tier : Tier.values()) {
                for(var effect : BeamHitEffect.values()) {
                    var lootId = DislocatorGunModules.toLootId(template, tier, effect);
                    assertEquals(template.create(tier, effect), DislocatorGunModules.getGunProperties(lootId));
                    // The decoded tier, template and effect come back as the ordinals of the
                    // enums.
                    assertEquals(List.of(tier.ordinal(), template.ordinal(), effect.ordinal()), List.of(DislocatorGunModules.getTier(lootId),
                        DislocatorGunModules.getTemplate(lootId), DislocatorGunModules.getHitEffect(lootId)));
                }
            }
        }
        // An id five above the RANGE / I / EMPTY one maps to no module, so it decodes to EMPTY
        // properties.
        assertEquals(GunProperties.EMPTY, DislocatorGunModules.getGunProperties(DislocatorGunModules.toLootId(Template.RANGE, Tier.I, BeamHitEffect.EMPTY) + 5));
    }

    @Test
    void propertiesAreClampedAndTheHitEffectFollowsTheMajority() {
        // The record constructors clamp their arguments: speed 999 is cut to 320, and strength −5
        // is raised to −1.
        var projectile = new ProjectileProperties(ProjectileProperties.DEFAULT_COLOR, 999, -5, BeamHitEffect.EMPTY);
        var gun = new GunProperties(-500, 1, 30, -1, 99, -900, Integer.MAX_VALUE, -1, projectile);
        assertEquals(List.of(320.0, -1.0, -200.0, 0.65, 25.0, -1.0), List.of(projectile.speed(), projectile.strength(),
            gun.range(), gun.scope(), gun.recoil(), gun.firerate()));
        assertEquals(List.of(60, -800, GunProperties.MAX_ENERGY_CAPACITY), List.of(gun.chargeDuration(), gun.useDuration(), gun.energyCapacity()));

        // Combining clamps again: the summed useDuration ends at 0, and energyPerShot is the
        // default plus the −1 from the second entry.
        var combined = GunProperties.combined(List.of(GunProperties.DEFAULT, gun));
        assertEquals(List.of(20.0, 0.65, 0.0, 320.0, 0.05), List.of(combined.range(), combined.scope(), combined.firerate(),
            combined.projectile().speed(), combined.projectile().strength()));
        assertEquals(List.of(0, GunProperties.MAX_ENERGY_CAPACITY, GunProperties.DEFAULT_ENERGY_PER_SHOT - 1),
            List.of(combined.useDuration(), combined.energyCapacity(), combined.energyPerShot()));

        var dislocate = Template.RANGE.create(Tier.I, BeamHitEffect.DISLOCATE);
        var damage = Template.RANGE.create(Tier.I, BeamHitEffect.DAMAGE);
        var none = Template.RANGE.create(Tier.I, BeamHitEffect.EMPTY);
        // The effect is chosen by count among modules with an effect: two dislocate beat one
        // damage, and EMPTY modules do not count.
        assertEquals(BeamHitEffect.DISLOCATE, GunProperties.combined(List.of(GunProperties.DEFAULT, dislocate, damage, dislocate, none, none)).projectile().hitEffect());
        // With one dislocate and one damage, DAMAGE is chosen.
        assertEquals(BeamHitEffect.DAMAGE, GunProperties.combined(List.of(GunProperties.DEFAULT, dislocate, damage)).projectile().hitEffect());
        assertEquals(BeamHitEffect.EMPTY, GunProperties.combined(List.of(GunProperties.DEFAULT, none)).projectile().hitEffect());
    }

    @Test
    void colorsEnergyAndBarsAreWrittenAsThePlayerReadsThem() {
        // Six hex digits after # get an alpha of FF, and eight digits carry their own alpha; a
        // missing # or a non-hex digit fails.
        assertEquals(new ColorARGB(0xFF112233), ColorARGB.CODEC.parse(NbtOps.INSTANCE, StringTag.valueOf("#112233")).getOrThrow());
        assertEquals(new ColorARGB(0x80112233), ColorARGB.CODEC.parse(NbtOps.INSTANCE, StringTag.valueOf("#80112233")).getOrThrow());
        assertTrue(ColorARGB.CODEC.parse(NbtOps.INSTANCE, StringTag.valueOf("112233")).isError());
        assertTrue(ColorARGB.CODEC.parse(NbtOps.INSTANCE, StringTag.valueOf("#11zz33")).isError());
        // Encoding always writes the eight-digit form.
        assertEquals(StringTag.valueOf("#80112233"), ColorARGB.CODEC.encodeStart(NbtOps.INSTANCE, new ColorARGB(0x80112233)).getOrThrow());

        // Under 1000 the value stays in FE. Larger values use k, M or G, with two decimals only
        // when the value is not whole, so 2500 becomes 2.50 kFE and Integer.MAX_VALUE becomes 2.15
        // GFE.
        assertEquals(List.of("999 FE", "1 kFE", "2.50 kFE", "20 kFE", "1 MFE", "1.25 MFE", "1 GFE", "2.15 GFE"),
            List.of(999, 1000, 2500, 20000, 1000000, 1250000, 1000000000, Integer.MAX_VALUE).stream()
                .map(energy -> EpodLang.energyWithUnit(energy).getString()).toList());

        var full = "\ud83d\udf95";
        var half = "\ud83d\udf94";
        var free = "\ud83d\udf8e";
        // Each bar opens with a colour code that changes with the case, puts the filled glyphs
        // before the gray empty ones, and ends with a reset.
        assertEquals("§r§2§o" + full + full + half + "§7§o" + free + free + "§r", ProgressBar.create(5, 0.5));
        assertEquals("§r§4§o" + half + "§7§o" + free + free + free + free + "§r", ProgressBar.create(5, -0.01));
        assertEquals("§r§6§o" + full + full + full + "§7§o" + free + "§r", ProgressBar.create(3, 4));
    }
}
