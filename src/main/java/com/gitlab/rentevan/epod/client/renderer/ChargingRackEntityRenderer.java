package com.gitlab.rentevan.epod.client.renderer;

import com.gitlab.rentevan.epod.world.block.ChargingRackBlock;
import com.gitlab.rentevan.epod.world.block.entity.ChargingRackEntity;
import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderer;
import net.minecraft.client.renderer.blockentity.BlockEntityRendererProvider;
import net.minecraft.core.Direction;
import net.minecraft.world.item.ItemDisplayContext;
import net.minecraft.world.phys.Vec3;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Draws the item stored in a charging rack block entity at half size in the block centre, pushed
 * 0.215 blocks toward the rack's facing side and turned to match it. A static table, filled once
 * from Direction values, maps each facing ordinal to a horizontal offset and a yaw; UP and DOWN
 * get no offset and a yaw of -π.
 */
public class ChargingRackEntityRenderer implements BlockEntityRenderer<ChargingRackEntity> {
  private static final Vec3 ITEM_OFFSET = new Vec3(0.5, 0.5, 0.5);
  private static final double ITEM_H_OFFSET = 0.215; 
  /**
   * ITEM_ROTATION adds fixed Euler angles, all zero, on top of the facing yaw.
   */
  private static final Vector3f ITEM_SCALE = new Vector3f(0.5f, 0.5f, 0.5f), ITEM_ROTATION = new Vector3f(0f, 0f, 0f); 
  /**
   * Reused across frames; reset with identity before each render.
   */
  private Quaternionf rotation = new Quaternionf();
  private BlockEntityRendererProvider.Context context;
  /**
   * Indexed by Direction ordinal; each entry holds the x and z offsets added to ITEM_OFFSET.
   */
  private static final double[][] FACING_TO_OFFSET = new double[Direction.values().length][];
  private static final float[] FACING_TO_ROTATION = new float[Direction.values().length];
  
  static {
    for(var d : Direction.values()) {
      switch(d) {
        case EAST:
          FACING_TO_OFFSET[d.ordinal()] = new double[] { ITEM_H_OFFSET,  0d };
          FACING_TO_ROTATION[d.ordinal()] = (float) (Math.PI / 2d); 
          break;
        case SOUTH:
          FACING_TO_OFFSET[d.ordinal()] = new double[] { 0d,  ITEM_H_OFFSET };
          FACING_TO_ROTATION[d.ordinal()] = 0;
          break;
        case WEST:
          FACING_TO_OFFSET[d.ordinal()] = new double[] { -ITEM_H_OFFSET, 0d };
          FACING_TO_ROTATION[d.ordinal()] = (float) -(Math.PI / 2d);
          break;
        case NORTH:
          FACING_TO_OFFSET[d.ordinal()] = new double[] { 0d,  -ITEM_H_OFFSET };
          FACING_TO_ROTATION[d.ordinal()] = (float) -Math.PI;
          break;
        default:
          FACING_TO_OFFSET[d.ordinal()] = new double[] { 0d, 0d };
          FACING_TO_ROTATION[d.ordinal()] = (float) -Math.PI;
      }
    }
  }

  public ChargingRackEntityRenderer(BlockEntityRendererProvider.Context context) {
    this.context = context;
  }

  @Override
  public void render(ChargingRackEntity be, float partialTick, PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight, int packedOverlay) {
    // The facing ordinal indexes both tables, so the FACING property must hold a Direction.
    var facing = be.getBlockState().getValue(ChargingRackBlock.FACING).ordinal();

    poseStack.pushPose();
    // For NORTH this translates to (0.5, 0.5, 0.285) and the yaw below becomes -π.
    poseStack.translate(ITEM_OFFSET.x + FACING_TO_OFFSET[facing][0], ITEM_OFFSET.y, ITEM_OFFSET.z + FACING_TO_OFFSET[facing][1]);
    // rotateYXZ applies the yaw first, then the X and Z angles.
    poseStack.mulPose(rotation.identity().rotateYXZ(ITEM_ROTATION.y + FACING_TO_ROTATION[facing], ITEM_ROTATION.x, ITEM_ROTATION.z));
    poseStack.scale(ITEM_SCALE.x, ITEM_SCALE.y, ITEM_SCALE.z);
    // Renders with the FIXED display context and random seed 0.
    context.getItemRenderer().renderStatic(be.getItem(), ItemDisplayContext.FIXED, packedLight, packedOverlay, poseStack, multiBufferSource, be.getLevel(), 0);
    poseStack.popPose();
  }
}
