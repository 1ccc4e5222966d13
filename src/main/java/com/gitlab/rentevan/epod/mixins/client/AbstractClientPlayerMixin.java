/*
 * Narrows the player's field of view while a dislocator gun is in use, adjusting the value that
 * getFieldOfViewModifier already computed. The zoom grows with charge progress, is cut back right
 * after a shot, and is damped for fast-firing guns.
 */
package com.gitlab.rentevan.epod.mixins.client;

import com.gitlab.rentevan.epod.EpodRegistries;
import com.gitlab.rentevan.epod.data.properties.GunProperties;
import com.gitlab.rentevan.epod.world.entity.LivingEntityPatch;
import com.gitlab.rentevan.epod.world.item.DislocatorGun;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.player.AbstractClientPlayer;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(AbstractClientPlayer.class)
public abstract class AbstractClientPlayerMixin extends Player implements LivingEntityPatch {
    private static final double RECOIL_SMOOTH_FACTOR = 0.33;
    private static final double RECOIL_EXTEND_FACTOR = 3d / 2d;

    /**
     * Needed only so the class compiles as a subclass of Player.
     */
    public AbstractClientPlayerMixin(Level level, BlockPos blockPos, float yRot, GameProfile gameProfile) {
        super(level, blockPos, yRot, gameProfile);
    }

    @Inject(method = "getFieldOfViewModifier", at = @At("RETURN"), cancellable = true, remap = true)
    private void inject$getFieldOfViewModifier(CallbackInfoReturnable<Float> cir) {
        if (this.isUsingItem()) {
            var itemStack = this.getUseItem();
            if (itemStack.is(EpodRegistries.Items.DISLOCATOR_GUN.get())) {
                var gunProps = DislocatorGun.getProps(itemStack);
                var shotTick = this.getScopeState(this.getUsedItemHand()).shotTick;
                // Scope is scaled by three factors. Example: scope 0.5, 10 of 20 charge ticks
                // (0.5), no recorded shot (1), and firerate at half of MAX_FIRERATE (1 - 0.5 *
                // 0.67 = 0.665) subtract 0.5 * 0.5 * 1 * 0.665 ≈ 0.166. After a shot, the middle
                // factor climbs from 0 back to 1 over 9 ticks. A chargeDuration of 0 skips the
                // division.
                var fov = cir.getReturnValue()
                    - gunProps.scope() *
                        (gunProps.chargeDuration() > 0 ?
                            Math.min(1d, (double) this.getTicksUsingItem() / gunProps.chargeDuration()) :
                            1d)
                    * (shotTick >= 0 ? Math.min(1d, (this.tickCount - shotTick) / 9d) : 1d)
                    * (1d - gunProps.firerate() / GunProperties.MAX_FIRERATE * (1d - RECOIL_SMOOTH_FACTOR));
                cir.setReturnValue((float) fov);
            }
        }
    }
}
