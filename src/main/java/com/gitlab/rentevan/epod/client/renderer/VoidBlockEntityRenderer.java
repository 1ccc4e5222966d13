package com.gitlab.rentevan.epod.client.renderer;

import com.gitlab.rentevan.epod.world.block.entity.VoidBlockEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

/**
 * Draws the block state a void block entity replaced, scaled about the block centre. Progress maps
 * to a target scale that falls from 1 to 0 over the first 5% of max progress, stays 0 until 87.5%,
 * then climbs back to 1. The shown scale eases toward that target and is kept in the entity's
 * renderState, so it carries over between frames.
 */
public class VoidBlockEntityRenderer implements BlockEntityRenderer<VoidBlockEntity> {
  static final float DISAPPEAR_PROGESS_RATIO = 0.05f;
  static final float INVISIBLE_PROGESS_RATIO = 0.875f;
  private BlockEntityRendererProvider.Context context;

  public VoidBlockEntityRenderer(BlockEntityRendererProvider.Context ctx) {
    context = ctx;
  }

  @Override
  public void render(VoidBlockEntity be, float partialTick, PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight, int packedOverlay) {
    // Without a replaced state there is nothing to draw.
    if(be.getOldState() == null) {
      return;
    }

    var progress = (float) be.getProgress();
    var maxProgress = be.getMaxProgress();
    var disappearTicks = DISAPPEAR_PROGESS_RATIO * maxProgress;
    var invisibleTicks = INVISIBLE_PROGESS_RATIO * maxProgress;

    if(progress < disappearTicks) {
      // With maxProgress 200 the bounds are 10 and 175: progress 5 gives 0.5, progress 100 gives
      // 0, and progress 187.5 gives 0.5.
      progress = 1f - progress / disappearTicks;
    } else if(progress < invisibleTicks) {
      progress = 0f;
    } else {
      progress = (progress - invisibleTicks) / (maxProgress - invisibleTicks); 
    }

    // Moves 5% of the way to the target per render call, so how fast it settles depends on frame
    // rate.
    be.renderState.scale = org.joml.Math.lerp(be.renderState.scale, progress, 0.05f);

    // Keeps the scaled block centred in its cell: a scale of 0.5 gives an offset of 0.25.
    double offset = 0.5 * (1 - be.renderState.scale);

    poseStack.pushPose();
    poseStack.translate(offset, offset, offset);
    poseStack.scale(be.renderState.scale, be.renderState.scale, be.renderState.scale);
    context.getBlockRenderDispatcher().renderSingleBlock(be.getOldState(), poseStack, multiBufferSource, packedLight, packedOverlay);
    poseStack.popPose();
  }
}
