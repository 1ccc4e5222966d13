/*
 * Adds gun-aiming arm poses on top of HumanoidModel.setupAnim. When an entity with
 * LivingEntityPatch uses a dislocator gun from either hand, each arm gets the ScopeState of the
 * hand it represents, mapped through the entity's main arm side. rotateArm then eases that state
 * toward its target angles and adds them to the arm.
 */
package com.gitlab.rentevan.epod.mixins.client;

import com.gitlab.rentevan.epod.EpodRegistries;
import com.gitlab.rentevan.epod.client.data.ScopeState;
import com.gitlab.rentevan.epod.world.entity.LivingEntityPatch;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.HumanoidArm;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Pose;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(HumanoidModel.class)
public abstract class HumanoidModelMixin {
    private static final double ARM_ROT_LERP = 0.1308996938995747;

    @Shadow
    public ModelPart body;

    @Shadow
    public ModelPart rightArm;

    @Shadow
    public ModelPart leftArm;

    /**
     * Injected at TAIL, so the offsets are added after vanilla has set the arm rotations instead
     * of being overwritten by them.
     */
    @Inject(method = "setupAnim", at = @At("TAIL"), remap = true)
    public void inject$setupAnim(LivingEntity living, float limbSwing, float limbSwingAmount, float ageInTicks,
                                 float netHeadYaw, float headPitch, CallbackInfo ci) {
        if (living instanceof LivingEntityPatch patched) {
            var gunItem = EpodRegistries.Items.DISLOCATOR_GUN.get();

            // Only a gun in the hand being used triggers the pose, but both arms are rotated, the
            // other arm by the other hand's state.
            if (living.getMainHandItem().is(gunItem) && living.getUsedItemHand() == InteractionHand.MAIN_HAND) {
                var state = patched.getScopeState(InteractionHand.MAIN_HAND);
                var otherState = patched.getScopeState(InteractionHand.OFF_HAND);

                // With a right main arm the main hand is the right arm; for left-handed entities
                // the mapping swaps.
                if (living.getMainArm() == HumanoidArm.RIGHT) {
                    rotateArm(living, this.rightArm, state);
                    rotateArm(living, this.leftArm, otherState);
                } else {
                    rotateArm(living, this.leftArm, state);
                    rotateArm(living, this.rightArm, otherState);
                }
            } else if (living.getOffhandItem().is(gunItem) && living.getUsedItemHand() == InteractionHand.OFF_HAND) {
                var state = patched.getScopeState(InteractionHand.OFF_HAND);
                var otherState = patched.getScopeState(InteractionHand.MAIN_HAND);

                if (living.getMainArm() == HumanoidArm.RIGHT) {
                    rotateArm(living, this.leftArm, state);
                    rotateArm(living, this.rightArm, otherState);
                } else {
                    rotateArm(living, this.rightArm, state);
                    rotateArm(living, this.leftArm, otherState);
                }
            }
        }
    }

    private static void rotateArm(LivingEntity living, ModelPart arm, ScopeState state) {
        var pitchDiff = state.armPitchTarget - state.armPitch;
        var yawDiff = state.armYawTarget - state.armYaw;
        // lerp(a, a + diff, t) moves a by the fraction ARM_ROT_LERP of the gap: going from 0
        // toward 1 it reaches about 0.131, then 0.245. The state changes on every setupAnim call,
        // so the easing speed follows how often the model is animated.
        state.armPitch = (float) org.joml.Math.lerp(state.armPitch, state.armPitch + pitchDiff, ARM_ROT_LERP);
        state.armYaw = (float) org.joml.Math.lerp(state.armYaw, state.armYaw + yawDiff, ARM_ROT_LERP);

        arm.xRot += state.armPitch;

        // While swimming, the arm gets an extra half turn when an item is in use, and yaw is
        // applied around z instead of y.
        if (living.getPose() == Pose.SWIMMING) {
            if (living.isUsingItem()) {
                arm.xRot -= Math.PI;
            }
            arm.zRot -= state.armYaw;
        } else {
            arm.yRot += state.armYaw;
        }
    }
}
