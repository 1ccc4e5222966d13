/*
 * Keeps per-hand scope animation state on living entities and recomputes it at the start of each
 * client-side tick. While a hand holds the dislocator gun, or the entity swims, updateScopeState
 * turns the item's use time into an aim factor from 0 to 1. It then sets arm pitch and yaw targets
 * from the view pitch, pose, riding, recent recoil and how far the head is turned from the body.
 * Tick stamps in ScopeState delay resets so that recoil and the lowering of the arm can finish,
 * and readers get the state through getScopeState.
 */
package com.gitlab.rentevan.epod.mixins.world;

import com.gitlab.rentevan.epod.EpodRegistries;
import com.gitlab.rentevan.epod.client.data.ScopeState;
import com.gitlab.rentevan.epod.data.properties.GunProperties;
import com.gitlab.rentevan.epod.world.entity.LivingEntityPatch;
import com.gitlab.rentevan.epod.world.item.DislocatorGun;

import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(LivingEntity.class)
public abstract class LivingEntityMixin extends Entity implements LivingEntityPatch {
    private static final float SCOPE_PITCH = 70;
    private static final float SCOPE_PITCH_CROUCHING = 90;
    private static final float SCOPE_PITCH_FALL_FLYING = 180;
    private static final float ARM_YAW_CLAMP = 60 * Mth.DEG_TO_RAD;
    private static final float ARM_PITCH_CLAMP = 45;
    /**
     * One state per hand, indexed by InteractionHand ordinal: main hand 0, off hand 1.
     */
    private final ScopeState[] scopeStates = { new ScopeState(), new ScopeState() };

    @Shadow public float yBodyRot;
    @Shadow public float yHeadRot;
    @Shadow public abstract HumanoidArm getMainArm();
    @Shadow public abstract InteractionHand getUsedItemHand();
    @Shadow public abstract ItemStack getItemInHand(InteractionHand hand);
    @Shadow public abstract int getTicksUsingItem();
    @Shadow public abstract boolean isUsingItem();

    public LivingEntityMixin(EntityType<?> entityType, Level level) {
        super(entityType, level);
    }

    @Inject(method = "tick", at = @At("HEAD"), remap = true)
    private void inject$tick(CallbackInfo ci) {
        if (this.level().isClientSide) {
            this.updateScopeState(InteractionHand.MAIN_HAND);
            this.updateScopeState(InteractionHand.OFF_HAND);
        }
    }

    @Override
    public ScopeState getScopeState(InteractionHand hand) {
        return this.scopeStates[hand.ordinal()];
    }

    private void updateScopeState(InteractionHand hand) {
        var state = this.scopeStates[hand.ordinal()];
        // Use ticks count only for the hand actually being used, so the other hand sees 0.
        var useTicks = this.getUsedItemHand() == hand ? this.getTicksUsingItem() : 0;
        var itemStack = this.getItemInHand(hand);

        if (itemStack.is(EpodRegistries.Items.DISLOCATOR_GUN.get()) || this.getPose() == Pose.SWIMMING) {
            var gunProps = DislocatorGun.getProps(itemStack);

            // With no shot pending, the stored use ticks follow the live value. Once use stops,
            // the update waits POST_RECOIL_TICKS after the first idle tick, so the arm does not
            // drop at once.
            if (state.shotTick < 0) {
                if (!this.isUsingItem()) {
                    // delay the reset
                    if (state.cancelTick < 0) {
                        state.cancelTick = this.tickCount;
                    }

                    if (this.tickCount - state.cancelTick >= GunProperties.POST_RECOIL_TICKS) {
                        state.useTicks = useTicks;
                        state.cancelTick = -1;
                    }
                }
                else {
                    state.useTicks = useTicks;
                    state.cancelTick = -1;
                }
            } else if (this.tickCount - state.shotTick >= GunProperties.RECOIL_TICKS + GunProperties.POST_RECOIL_TICKS) {
                // After a shot, use ticks stay frozen until RECOIL_TICKS + POST_RECOIL_TICKS have
                // passed since shotTick. Then the state resets and shotTick is cleared to -1.
                state.useTicks = useTicks;
                state.cancelTick = -1;
                state.shotTick = -1;
            }

            var pose = this.getPose();
            // The aim factor reaches 1 after a quarter of the charge duration; for example,
            // chargeDuration 20 and useTicks 2 give 2 / 5 = 0.4. With no charge duration it is 1
            // as soon as any use ticks are counted.
            var use = gunProps.chargeDuration() > 0 ? Math.min(1, state.useTicks / (gunProps.chargeDuration() / 4f)) : state.useTicks > 0 ? 1 : 0;

            if (pose == Pose.SWIMMING) {
                if (this.isUsingItem() && this.getUsedItemHand() == hand) {
                    // While swimming and using this hand, the arm tracks the view pitch plus 20
                    // degrees, with the pitch held at no less than -45. Otherwise it rests at
                    // PI/8, which is 22.5 degrees.
                    var xRot = this.getXRot() < -ARM_PITCH_CLAMP ? -ARM_PITCH_CLAMP : this.getXRot();
                    state.armPitchTarget = (float) Math.toRadians(xRot + 20);
                }
                else {
                    state.armPitchTarget = (float) Math.PI / 8f;
                }
            }
            else {                
                // Offset in degrees subtracted from the view pitch: 70 standing, 90 crouching, 180
                // fall flying. For example, a level view (0) at full aim gives -70 degrees.
                float targetPitch = pose == Pose.CROUCHING ? SCOPE_PITCH_CROUCHING : pose == Pose.FALL_FLYING ? SCOPE_PITCH_FALL_FLYING : SCOPE_PITCH;

                if (pose == Pose.FALL_FLYING) {
                    // limit the pitch while fall flying
                    state.armPitchTarget = (float) Math.toRadians(Math.clamp(this.getXRot(), 0, ARM_PITCH_CLAMP) - targetPitch) * use;
                }
                else {
                    state.armPitchTarget = (float) Math.toRadians(this.getXRot() - targetPitch) * use;
                }

                if (this.isPassenger()) {
                    state.armPitchTarget += Math.PI / 8f;
                }
            }
            
            if (state.shotTick >= 0) {
                int ticksSinceShot = this.tickCount - state.shotTick;

                if (ticksSinceShot < GunProperties.RECOIL_TICKS) {
                    // Recoil raises the arm along a half sine over RECOIL_TICKS, peaking at
                    // gunProps.recoil() degrees halfway through and returning to zero at the end.
                    state.armPitchTarget -= Math.sin(Math.PI * (ticksSinceShot / (double) GunProperties.RECOIL_TICKS)) * Math.toRadians(gunProps.recoil());
                }
            }
                
            state.armYawTarget = (float) Math.toRadians(Mth.degreesDifference(this.yBodyRot, this.yHeadRot)) * use;

            // Yaw is clamped to 60 degrees on one side only: the negative limit applies when the
            // used hand is the right arm, the positive limit when it is the left arm.
            if (state.armYawTarget < -ARM_YAW_CLAMP && (
                (this.getUsedItemHand() == InteractionHand.MAIN_HAND && this.getMainArm() == HumanoidArm.RIGHT)
                || (this.getUsedItemHand() == InteractionHand.OFF_HAND && this.getMainArm() == HumanoidArm.LEFT)
            )) {
                state.armYawTarget = -ARM_YAW_CLAMP;
            }
            else if (state.armYawTarget > ARM_YAW_CLAMP && (
                (this.getUsedItemHand() == InteractionHand.OFF_HAND && this.getMainArm() == HumanoidArm.RIGHT)
                || (this.getUsedItemHand() == InteractionHand.MAIN_HAND && this.getMainArm() == HumanoidArm.LEFT)
            )) {
                state.armYawTarget = ARM_YAW_CLAMP;
            }
        }
        else {
            // Without the gun, all angles, targets and use ticks reset at once, and shotTick is
            // left as it is.
            state.armPitch = 0;
            state.armYaw = 0;
            state.armPitchTarget = 0;
            state.armYawTarget = 0;
            state.useTicks = 0;
            state.cancelTick = -1;
        }
    }
}
