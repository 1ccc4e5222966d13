/*
 * An item whose stack may carry an integer template key; getProps resolves that key through
 * DislocatorGunModules into GunProperties, or builds properties from the empty template when the
 * key is absent. The tooltip reads those properties on each call. While Control is held it lists
 * the hit effect and one progress-bar line per nonzero stat, each scaled against its matching
 * maximum constant, then an upgrade hint. Otherwise it adds only a details hint.
 */
package com.gitlab.rentevan.epod.world.item;

import com.gitlab.rentevan.epod.data.effect.BeamHitEffect;
import com.gitlab.rentevan.epod.data.properties.GunProperties;
import com.gitlab.rentevan.epod.data.properties.ProjectileProperties;
import com.gitlab.rentevan.epod.utils.DataComponentUtils;
import com.gitlab.rentevan.epod.utils.EpodLang;
import com.gitlab.rentevan.epod.utils.ProgressBar;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules;
import com.mojang.serialization.Codec;

import java.util.List;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

public class DislocatorGunModule extends Item {
    /**
     * The component is registered with a persisting int codec, so the key is saved with the stack;
     * getProps hands it to DislocatorGunModules.getGunProperties.
     */
    public static final DataComponentType<Integer> GUN_MODULE_TEMPLATE = DataComponentUtils.register(
        "gun_module_template", DataComponentUtils.persist(Codec.INT));

    public static final DislocatorGunModules.Template DEFAULT_GUN_MODULE_TEMPLATE = DislocatorGunModules.Template.EMPTY;

    /**
     * The no-argument form lets module stacks hold up to 64 items.
     */
    public DislocatorGunModule() {
        this(new Item.Properties().stacksTo(64));

    }

    public DislocatorGunModule(Properties properties) {
        super(properties);
    }

    /**
     * The has check means getGunProperties only ever receives a value the stack actually carries;
     * a bare module stack gets a fresh result from the empty template's create instead.
     */
    public static GunProperties getProps(ItemStack itemStack) {
        if(itemStack.has(GUN_MODULE_TEMPLATE)) {
            return DislocatorGunModules.getGunProperties(itemStack.get(GUN_MODULE_TEMPLATE));
        }

        return DEFAULT_GUN_MODULE_TEMPLATE.create();
    }

    @Override
    public void appendHoverText(ItemStack itemStack, TooltipContext tooltipContext, List<Component> list, TooltipFlag tooltipFlag) {
        super.appendHoverText(itemStack, tooltipContext, list, tooltipFlag);
        var gunProps = getProps(itemStack);

        // Screen.hasControlDown reads the client keyboard, so the detailed stat view is shown only
        // while Control is held when the tooltip is built.
        if(Screen.hasControlDown()) {
            // The effect is compared by reference against EMPTY, so only a non-empty effect adds a
            // line.
            if(gunProps.projectile().hitEffect() != BeamHitEffect.EMPTY) {
                list.add(EpodLang.UNIT_EFFECT.get().copy()
                    .append(EpodLang.hitEffect(gunProps.projectile().hitEffect())));
            }

            // Each stat line is skipped when the value is zero, so only the stats a module sets
            // appear. The double cast makes the ratio floating-point: a charge duration of 10
            // against a maximum of 40 gives 0.25 rather than 0 with integer division. That
            // fraction and STATS_CHAR_COUNT go to ProgressBar.create.
            if(gunProps.chargeDuration() != 0) {
                list.add(Component.literal(ProgressBar.create(DislocatorGun.STATS_CHAR_COUNT, gunProps.chargeDuration() / (double) GunProperties.MAX_CHARGE_DURATION))
                    .append(" ")
                    .append(EpodLang.UNIT_CHARGE_DURATION.get()));
            }

            if(gunProps.useDuration() != 0) {
                list.add(Component.literal(ProgressBar.create(DislocatorGun.STATS_CHAR_COUNT, gunProps.useDuration() / (double) GunProperties.MAX_USE_DURATION))
                    .append(" ")
                    .append(EpodLang.UNIT_USE_DURATION.get()));
            }

            if(gunProps.energyCapacity() != 0) {
                // The capacity is cast before dividing so the fraction keeps its decimal part, as
                // with the charge ratio above.
                list.add(Component.literal(ProgressBar.create(DislocatorGun.STATS_CHAR_COUNT, ((double) gunProps.energyCapacity()) / GunProperties.MAX_ENERGY_CAPACITY))
                    .append(" ")
                    .append(EpodLang.UNIT_ENERGY_CAPACITY.get()));
            }

            if(gunProps.energyPerShot() != 0) {
                list.add(Component.literal(ProgressBar.create(DislocatorGun.STATS_CHAR_COUNT, ((double) gunProps.energyPerShot()) / GunProperties.MAX_ENERGY_PER_SHOT))
                    .append(" ")
                    .append(EpodLang.UNIT_ENERGY_PER_SHOT.get()));
            }

            if(gunProps.firerate() != 0) {
                list.add(Component.literal(ProgressBar.create(DislocatorGun.STATS_CHAR_COUNT, gunProps.firerate() / GunProperties.MAX_FIRERATE))
                    .append(" ")
                    .append(EpodLang.UNIT_FIRERATE.get()));
            }

            if(gunProps.range() != 0) {
                list.add(Component.literal(ProgressBar.create(DislocatorGun.STATS_CHAR_COUNT, gunProps.range() / GunProperties.MAX_RANGE))
                    .append(" ")
                    .append(EpodLang.UNIT_RANGE.get()));
            }

            if(gunProps.recoil() != 0) {
                list.add(Component.literal(ProgressBar.create(DislocatorGun.STATS_CHAR_COUNT, gunProps.recoil() / GunProperties.MAX_RECOIL))
                    .append(" ")
                    .append(EpodLang.UNIT_RECOIL.get()));
            }

            if(gunProps.scope() != 0) {
                list.add(Component.literal(ProgressBar.create(DislocatorGun.STATS_CHAR_COUNT, gunProps.scope() / GunProperties.MAX_SCOPE))
                    .append(" ")
                    .append(EpodLang.UNIT_SCOPE.get()));
            }

            // Strength belongs to the projectile properties, so it is scaled by
            // ProjectileProperties.MAX_STRENGTH rather than a GunProperties maximum.
            if(gunProps.projectile().strength() != 0) {
                list.add(Component.literal(ProgressBar.create(DislocatorGun.STATS_CHAR_COUNT, gunProps.projectile().strength() / ProjectileProperties.MAX_STRENGTH))
                    .append(" ")
                    .append(EpodLang.UNIT_STRENGTH.get()));
            }

            // The upgrade hint comes after all stat lines and appears even when every stat is
            // zero.
            list.add(EpodLang.TOOLTIP_DETAILS_GUN_MODULE_UPGRADE.get());
        } else {
            // Without Control, only this one hint line is added and no stats are computed into
            // lines.
            list.add(EpodLang.TOOLTIP_DETAILS.get());
        }
    }
}
