/*
 * Beam gun item whose stats come from a fixed core module combined with up to four module ids
 * stored on the stack, alongside a stored energy value. Using the item starts an effectively
 * endless use. On the server, onUseTick either aborts the use (not enough energy, or held past the
 * use duration) or, once charged with a positive fire rate, fires as many shots as the elapsed
 * ticks allow. Each of those shots goes through releaseUsing with a sentinel tick value. Guns with
 * a zero fire rate instead fire once on release if they were held long enough to charge. On the
 * client, the held-use tick count is published so the durability bar can shift from green to red
 * while charging.
 */
package com.gitlab.rentevan.epod.world.item;

import com.gitlab.rentevan.epod.client.EpodClient;
import com.gitlab.rentevan.epod.data.effect.BeamHitEffect;
import com.gitlab.rentevan.epod.data.properties.GunProperties;
import com.gitlab.rentevan.epod.data.properties.ProjectileProperties;
import com.gitlab.rentevan.epod.utils.DataComponentUtils;
import com.gitlab.rentevan.epod.utils.EpodLang;
import com.gitlab.rentevan.epod.utils.ProgressBar;
import com.gitlab.rentevan.epod.world.entity.LivingEntityPatch;
import com.gitlab.rentevan.epod.world.utils.BeamUtils;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules;
import com.mojang.serialization.Codec;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.inventory.SmithingScreen;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;

public class DislocatorGun extends Item {
    /**
     * Caps the length of the stored module list and sets the scale of the module progress bar.
     */
    public static final int MAX_GUN_MODS = 4;

    public static final DataComponentType<Integer> GUN_ENERGY
        = DataComponentUtils.register("gun_energy", DataComponentUtils.persist(Codec.INT));

    /**
     * listOf(0, MAX_GUN_MODS) makes decoding reject lists with more than four entries.
     */
    public static final DataComponentType<List<Integer>> GUN_MODS
        = DataComponentUtils.register("gun_mods", DataComponentUtils.persist(Codec.INT.listOf(0, MAX_GUN_MODS)));


    public static final List<Integer> DEFAULT_GUN_MODS
        = List.of();

    /**
     * Template ordinal that getProps always puts in front of the installed modules.
     */
    public static final int CORE_MOD
        = DislocatorGunModules.Template.CORE.ordinal();

    public static final int BAR_COLOR_RECHARGE_TICKS = 40;

    /**
     * releaseUsing normally gets the remaining use time, which stays positive because
     * getUseDuration is 10,000,000. These large negative values therefore cannot clash with a real
     * release: they mark an automatic shot and an aborted use.
     */
    protected static final int CONT_USE = -999999;
    protected static final int FAIL_USE = -999998;

    /**
     * RGB colours: pure green at rest, pure red at full charge.
     */
    protected static final int MIN_CHARGE_BAR_COLOR = 0x00ff00;
    protected static final int MAX_CHARGE_BAR_COLOR = 0xff0000;

    protected static final int    STATS_CHAR_COUNT   = 5;
    /**
     * Fire rate is per minute at 20 ticks per second. Example: 30 ticks * (1/1200) * 120 shots per
     * minute = 3 shots.
     */
    private static final double TICKS_TO_MINUTES     = 1/(60*20d);

    public DislocatorGun() {
        this(new Properties()
            .component(GUN_ENERGY, 0)
            .component(GUN_MODS, DEFAULT_GUN_MODS)
            .stacksTo(1)
        );
    }

    public DislocatorGun(Properties properties) {
        super(properties);
    }

    /**
     * Fills energy to the capacity computed from the default stack, which has the core module
     * only.
     */
    public ItemStack getDefaultInstanceCharged() {
        var itemStack = getDefaultInstance();
        itemStack.set(GUN_ENERGY, getProps(itemStack).energyCapacity());
        return itemStack;
    }

    @Override
    public UseAnim getUseAnimation(ItemStack stack) {
        return UseAnim.NONE;
    }

    @Override
    public boolean isValidRepairItem(ItemStack stack, ItemStack repairCandidate) {
        return false;
    }

    @Override
    public boolean isEnchantable(ItemStack stack) {
        return false;
    }

    /**
     * Scales energy to the 13-pixel bar. Example: 50 of 100 gives round(6.5) = 7.
     */
    @Override
    public int getBarWidth(ItemStack stack) {
        return Math.round((getEnergy(stack) * 13.0f) / getProps(stack).energyCapacity());
    }

    @Override
    public boolean isBarVisible(ItemStack stack) {
        return getEnergy(stack) < getProps(stack).energyCapacity();
    }

    /**
     * Runs on the client only, through Minecraft.getInstance(). It colours by charge only when
     * this exact stack instance is in the hand being used. Progress is gunUseTicks / useDuration,
     * capped at 1, and 0 when the use duration is zero.
     */
    @Override
    public int getBarColor(ItemStack stack) {
        var player = Minecraft.getInstance().player;

        if(player.getItemInHand(player.getUsedItemHand()) == stack) {
            var gunProps = getProps(stack);
            float useProgress = gunProps.useDuration() > 0 ? Math.min(1f, (float)EpodClient.gunUseTicks/gunProps.useDuration()) : 0;
            return colorTo(MIN_CHARGE_BAR_COLOR, MAX_CHARGE_BAR_COLOR, 16, useProgress)
                 | colorTo(MIN_CHARGE_BAR_COLOR, MAX_CHARGE_BAR_COLOR,  8, useProgress)
                 | colorTo(MIN_CHARGE_BAR_COLOR, MAX_CHARGE_BAR_COLOR,  0, useProgress);
        }

        return MIN_CHARGE_BAR_COLOR;
    }

    /**
     * Linearly moves one 8-bit channel at the given shift. Example: green (shift 8) from 255 to 0
     * at progress 0.5 gives 255 + (int)(-127.5) = 128, because the cast truncates toward zero.
     */
    private static int colorTo(int from, int to, int shift, float progress) {
        int c1 = (from >> shift) & 0xFF;
        int c2 = (to   >> shift) & 0xFF;
        return (c1 + (int)((c2 - c1)*progress)) << shift;
    }

    /**
     * Large enough that the use never runs out by itself; onUseTick ends it at useDuration
     * instead.
     */
    @Override
    public int getUseDuration(ItemStack itemStack, LivingEntity livingEntity) {
        return 10000000;
    }

    /**
     * While on cooldown the use is not started, but the result is still consume.
     */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if( !player.getCooldowns().isOnCooldown(this)) {
            if( !level.isClientSide && player instanceof LivingEntityPatch p) {
                p.getScopeState(hand).shotTick = -1; // NOTE: allows to shoot in the same tick as the charging has been completed
            }

            player.startUsingItem(hand);
        }

        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack itemStack, int ticks) {
        if( !level.isClientSide) {
            var useTicks = entity.getTicksUsingItem();
            var props = getProps(itemStack);

            // Aborts when energy cannot pay for one shot or the gun is held past useDuration; the
            // FAIL_USE release applies the cooldown and plays the click.
            if(getEnergy(itemStack) < props.energyPerShot() || useTicks > props.useDuration()) {
                releaseUsing(itemStack, level, entity, FAIL_USE);
                entity.stopUsingItem();
            } else if((props.firerate() > 0) && useTicks >= props.chargeDuration()) {
                var shots = 1;

                // Entities without LivingEntityPatch keep shots at 1, firing once per tick after
                // charging.
                if(entity instanceof LivingEntityPatch p) {
                    var shotTick = p.getScopeState(entity.getUsedItemHand()).shotTick;

                    // A shotTick of -1 (reset in use) yields the single first shot. After that,
                    // shots = floor(heldTicks / 1200 * firerate). Example: 900 per minute held 2
                    // ticks gives 1.5, so 1 shot, and resetting shotTick drops the remaining 0.5.
                    if(shotTick >= 0) {
                        var holdTicks = entity.tickCount - shotTick;
                        shots = (int)(holdTicks*TICKS_TO_MINUTES*props.firerate());
                    }
                }

                if(shots > 0) {
                    if(entity instanceof LivingEntityPatch p) {
                        p.getScopeState(entity.getUsedItemHand()).shotTick = entity.tickCount;
                    }

                    // Energy is not checked again inside the loop; releaseUsing clamps it at zero.
                    while(shots-- > 0) {
                        releaseUsing(itemStack, level, entity, CONT_USE);
                    }
                }
            }
        } else {
            // Only the local player publishes its use ticks, which getBarColor reads.
            if(entity instanceof Player player && player.isLocalPlayer()) {
                EpodClient.gunUseTicks = entity.getTicksUsingItem();
            }
        }
    }

    @Override
    public void releaseUsing(ItemStack itemStack, Level level, LivingEntity entity, int ticks) {
        // Acts only for server-side players.
        if( !level.isClientSide && entity instanceof ServerPlayer player) {
            var props = getProps(itemStack);

            if(ticks == FAIL_USE) {
                // Cooldown is max(6, 2 * max(chargeDuration, ticks per shot)), where ticks per
                // shot is 1200 / firerate. Example: charge 10 and firerate 60 give 2 * 20 = 40
                // ticks.
                player.getCooldowns().addCooldown(this, (int)Math.max(6,
                    2*Math.max(props.chargeDuration(), props.firerate() > 0 ? 20*60/props.firerate() : 0)));
                level.playSound(null, entity.blockPosition(), SoundEvents.COMPARATOR_CLICK, SoundSource.AMBIENT, 1.0f, 1.5f);
            } else if((props.firerate() == 0 && player.getTicksUsingItem() >= props.chargeDuration()) || ticks == CONT_USE) {
                BeamUtils.shoot(level, player, player.getUsedItemHand(), props);
                setEnergy(itemStack, Math.max(0, getEnergy(itemStack) - props.energyPerShot()));
                recoil(entity);
            }
        }
    }

    /**
     * With Ctrl held, the tooltip shows raw energy numbers, the module bar, the hit effect and one
     * 5-character bar per stat as value divided by its maximum. Without Ctrl it shows energy with
     * units, the module bar and a details hint. Energy lines appear only for guns that use energy
     * per shot.
     */
    @Override
    public void appendHoverText(ItemStack itemStack, TooltipContext tooltipContext, List<Component> list, TooltipFlag tooltipFlag) {
        super.appendHoverText(itemStack, tooltipContext, list, tooltipFlag);
        var gunProps = getProps(itemStack);

        if(Screen.hasControlDown()) {
            if(gunProps.energyPerShot() > 0) {
                list.add(EpodLang.UNIT_ENERGY.get().copy()
                    .append(String.valueOf(getEnergy(itemStack))).append("/").append(String.valueOf(gunProps.energyCapacity())));
            }

            list.add(EpodLang.UNIT_MODS.get().copy()
                .append(Component.literal(ProgressBar.create(getMods(itemStack).size(), MAX_GUN_MODS))));

            if(gunProps.projectile().hitEffect() != BeamHitEffect.EMPTY) {
                list.add(EpodLang.UNIT_EFFECT.get().copy()
                    .append(EpodLang.hitEffect(gunProps.projectile().hitEffect())));
            }

            // The cast to double avoids integer division. Example: chargeDuration 20 with a
            // maximum of 40 gives a half-filled bar.
            list.add(Component.literal(ProgressBar.create(STATS_CHAR_COUNT, gunProps.chargeDuration()/(double)GunProperties.MAX_CHARGE_DURATION)).append(" ").append(EpodLang.UNIT_CHARGE_DURATION.get()));
            list.add(Component.literal(ProgressBar.create(STATS_CHAR_COUNT, gunProps.useDuration()/(double)GunProperties.MAX_USE_DURATION)).append(" ").append(EpodLang.UNIT_USE_DURATION.get()));

            if(gunProps.energyPerShot() > 0) {
                list.add(Component.literal(ProgressBar.create(STATS_CHAR_COUNT, ((double)gunProps.energyCapacity())/GunProperties.MAX_ENERGY_CAPACITY)).append(" ").append(EpodLang.UNIT_ENERGY_CAPACITY.get()));
                list.add(Component.literal(ProgressBar.create(STATS_CHAR_COUNT, ((double)gunProps.energyPerShot())/GunProperties.MAX_ENERGY_PER_SHOT)).append(" ").append(EpodLang.UNIT_ENERGY_PER_SHOT.get()));
            }

            list.add(Component.literal(ProgressBar.create(STATS_CHAR_COUNT, gunProps.firerate()/GunProperties.MAX_FIRERATE)).append(" ").append(EpodLang.UNIT_FIRERATE.get()));
            list.add(Component.literal(ProgressBar.create(STATS_CHAR_COUNT, gunProps.range()/GunProperties.MAX_RANGE)).append(" ").append(EpodLang.UNIT_RANGE.get()));
            list.add(Component.literal(ProgressBar.create(STATS_CHAR_COUNT, gunProps.recoil()/GunProperties.MAX_RECOIL)).append(" ").append(EpodLang.UNIT_RECOIL.get()));
            list.add(Component.literal(ProgressBar.create(STATS_CHAR_COUNT, gunProps.scope()/GunProperties.MAX_SCOPE)).append(" ").append(EpodLang.UNIT_SCOPE.get()));
            list.add(Component.literal(ProgressBar.create(STATS_CHAR_COUNT, gunProps.projectile().strength()/ProjectileProperties.MAX_STRENGTH)).append(" ").append(EpodLang.UNIT_STRENGTH.get()));

            // In the smithing screen, one downgrade line is added for each installed module, up to
            // three.
            if(Minecraft.getInstance().screen instanceof SmithingScreen) {
                var modsCount = getMods(itemStack).size();

                if(modsCount > 0) {
                    list.add(EpodLang.TOOLTIP_DETAILS_GUN_MODULE_DOWNGRADE_1.get());

                    if(modsCount > 1) {
                        list.add(EpodLang.TOOLTIP_DETAILS_GUN_MODULE_DOWNGRADE_2.get());

                        if(modsCount > 2) {
                            list.add(EpodLang.TOOLTIP_DETAILS_GUN_MODULE_DOWNGRADE_3.get());
                        }
                    }
                }
            }
        } else {
            if(gunProps.energyPerShot() > 0) {
                list.add(EpodLang.UNIT_ENERGY.get().copy()
                    .append(EpodLang.energyWithUnit(getEnergy(itemStack))).append("/").append(EpodLang.energyWithUnit(gunProps.energyCapacity())));
            }

            list.add(EpodLang.UNIT_MODS.get().copy()
                .append(Component.literal(ProgressBar.create(getMods(itemStack).size(), MAX_GUN_MODS))));

            list.add(EpodLang.TOOLTIP_DETAILS.get());
        }
    }

    /**
     * Rebuilt on every call: the core template first, then each stored module id mapped through
     * DislocatorGunModules, merged by GunProperties.combined.
     */
    public static GunProperties getProps(ItemStack itemStack) {
        var mods = new ArrayList<GunProperties>();
        mods.add(DislocatorGunModules.Template.values()[CORE_MOD].create());
        mods.addAll(getMods(itemStack).stream()
            .map(DislocatorGunModules::getGunProperties)
            .toList()
        );
        return GunProperties.combined(mods);
    }

    /**
     * A stack without the component counts as having no modules.
     */
    public static List<Integer> getMods(ItemStack itemStack) {
        return itemStack.getOrDefault(GUN_MODS, DEFAULT_GUN_MODS);
    }

    /**
     * Returns the value stored before this call, as ItemStack.set does.
     */
    public static int setEnergy(ItemStack itemStack, int energy) {
        return itemStack.set(GUN_ENERGY, energy);
    }

    public static int getEnergy(ItemStack itemStack) {
        return itemStack.getOrDefault(GUN_ENERGY, 0);
    }

    protected static void recoil(LivingEntity entity) {
    }
}
