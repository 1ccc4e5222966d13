package com.gitlab.rentevan.epod.client.renderer;

import com.gitlab.rentevan.epod.world.block.entity.SculkAcousticGeneratorEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;

/**
 * Block entity renderer registered for the sculk acoustic generator; the constructor keeps no
 * context and render emits no geometry, so this block entity contributes nothing drawn.
 */
public class SculkAcousticGeneratorRenderer implements BlockEntityRenderer<SculkAcousticGeneratorEntity> {

  public SculkAcousticGeneratorRenderer(BlockEntityRendererProvider.Context ctx) {
    
  }

  @Override
  public void render(SculkAcousticGeneratorEntity be, float partialTick, PoseStack poseStack,
      MultiBufferSource multiBufferSource, int packedLight, int packedOverlay) {
    
  }
}
