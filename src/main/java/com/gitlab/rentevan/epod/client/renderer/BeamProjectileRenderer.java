package com.gitlab.rentevan.epod.client.renderer;

import com.gitlab.rentevan.epod.world.entity.BeamProjectile;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.blaze3d.vertex.VertexConsumer;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.EntityRenderer;
import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.minecraft.resources.ResourceLocation;

import org.joml.Matrix4f;
import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Draws a flying BeamProjectile as one coloured, stretched cube laid along the beam. The pose is
 * moved from the entity position to the stored origin, turned to the beam direction and spun with
 * the distance travelled; the cube then sits at that distance, growing in width over the first
 * blocks and shrinking in both width and length to zero as travel reaches the maximum distance.
 * Nothing is drawn until the entity has a time of shot.
 */
public class BeamProjectileRenderer extends EntityRenderer<BeamProjectile> {
  /**
   * Spin in radians per block travelled: one full turn every 16 blocks.
   */
  private static final double ROTATIONS_PER_BLOCK = (Math.PI / 8d);
  private static final float BEAM_WIDTH = (3f / 40f);
  /**
   * Travel, in blocks, over which the width grows from MIN_SCALE_FACTOR to full BEAM_WIDTH.
   */
  private static final double MAX_SCALE_DISTANCE = 6d;
  private static final double MIN_SCALE_FACTOR = 0d;
  private static final ResourceLocation TEXTURE = ResourceLocation.fromNamespaceAndPath("epod", "beam_projectile");
  /**
   * The cube's long axis is local Y, so this is the axis turned onto the beam direction.
   */
  private static final Vector3f UP = new Vector3f(0, 1, 0);
  /**
   * Reused between frames and reset with identity before each use, so no quaternion is allocated
   * per render.
   */
  private final Quaternionf rotLocalY = new Quaternionf();
  private final Quaternionf rotDirection = new Quaternionf();

  public BeamProjectileRenderer(EntityRendererProvider.Context ctx) {
    super(ctx);
  }

  @Override
  public ResourceLocation getTextureLocation(BeamProjectile entity) {
    return TEXTURE;
  }

  @Override
  public void render(BeamProjectile entity, float partialTick, float ageInTicks, PoseStack poseStack, MultiBufferSource multiBufferSource, int packedLight) {
    if(entity.getBeamTimeOfShot() < 0) {
      return;
    }

    final var maxDistance = entity.getMaxDistance();
    // Clamped so the beam never appears beyond its maximum range.
    final var distance = Math.min(maxDistance, entity.getTraveledDistance());

    poseStack.pushPose();

    var vb = multiBufferSource.getBuffer(RenderType.debugQuads());
    var progress = Math.max(0d, distance / maxDistance);
    // Example with maxDistance 24 and distance 3: progress 0.125, growth factor min(1, 3/6) = 0.5,
    // width 0.5 * 0.075 * 0.875 ≈ 0.033; at full distance progress is 1 and the width is 0.
    var width = (float) (Math.min(1d, Math.max(MIN_SCALE_FACTOR, distance / MAX_SCALE_DISTANCE)) * BEAM_WIDTH * (1d - progress));
    // The pose stack starts at the entity position, so this shifts drawing to the beam origin.
    var offset = entity.getOrigin().subtract(entity.position());
    
    poseStack.translate(offset.x, offset.y, offset.z);
    UP.rotationTo(entity.getBeamDirection().toVector3f(), rotDirection.identity());
    poseStack.mulPose(rotDirection);
    // Applied after the direction rotation, so the spin turns the cube about the beam's own axis.
    poseStack.mulPose(rotLocalY.identity().rotateY(-(float)(distance * ROTATIONS_PER_BLOCK)));
    poseStack.translate(0d, distance, 0d);
    poseStack.scale(width, 1, width);
    poseStack.translate(0d, 0.5d, 0d);
    // Length is 12 * distance / min(12, maxDistance) * (1 - progress); with maxDistance 24 and
    // distance 3 that is 2.625, with the cube centred 3.5 blocks along the beam.
    poseStack.scale(1, (float) (12d * Math.max(0d, distance / Math.min(12d, maxDistance)) * (1d - progress)), 1);

    renderCube(vb, poseStack.last().pose(), entity.getBeamProperties().color().argb());

    poseStack.popPose();
  }

  /**
   * Emits a unit cube centred on the origin as six four-vertex quads, setting only position and
   * colour on each vertex.
   */
  private static void renderCube(VertexConsumer vb, Matrix4f poseMatrix, int color) {
    // Top face
    vb.addVertex(poseMatrix, -0.5f, 0.5f, -0.5f).setColor(color);
    vb.addVertex(poseMatrix, -0.5f, 0.5f, 0.5f).setColor(color);
    vb.addVertex(poseMatrix, 0.5f, 0.5f, 0.5f).setColor(color);
    vb.addVertex(poseMatrix, 0.5f, 0.5f, -0.5f).setColor(color);
    // Bottom face
    vb.addVertex(poseMatrix, -0.5f, -0.5f, 0.5f).setColor(color);
    vb.addVertex(poseMatrix, -0.5f, -0.5f, -0.5f).setColor(color);
    vb.addVertex(poseMatrix, 0.5f, -0.5f, -0.5f).setColor(color);
    vb.addVertex(poseMatrix, 0.5f, -0.5f, 0.5f).setColor(color);
    // Front face
    vb.addVertex(poseMatrix, -0.5f, -0.5f, -0.5f).setColor(color);
    vb.addVertex(poseMatrix, -0.5f, -0.5f, 0.5f).setColor(color);
    vb.addVertex(poseMatrix, -0.5f, 0.5f, 0.5f).setColor(color);
    vb.addVertex(poseMatrix, -0.5f, 0.5f, -0.5f).setColor(color);
    // Back face
    vb.addVertex(poseMatrix, 0.5f, -0.5f, 0.5f).setColor(color);
    vb.addVertex(poseMatrix, 0.5f, -0.5f, -0.5f).setColor(color);
    vb.addVertex(poseMatrix, 0.5f, 0.5f, -0.5f).setColor(color);
    vb.addVertex(poseMatrix, 0.5f, 0.5f, 0.5f).setColor(color);
    // Left face
    vb.addVertex(poseMatrix, -0.5f, 0.5f, -0.5f).setColor(color);
    vb.addVertex(poseMatrix, 0.5f, 0.5f, -0.5f).setColor(color);
    vb.addVertex(poseMatrix, 0.5f, -0.5f, -0.5f).setColor(color);
    vb.addVertex(poseMatrix, -0.5f, -0.5f, -0.5f).setColor(color);
    // Right face
    vb.addVertex(poseMatrix, -0.5f, -0.5f, 0.5f).setColor(color);
    vb.addVertex(poseMatrix, 0.5f, -0.5f, 0.5f).setColor(color);
    vb.addVertex(poseMatrix, 0.5f, 0.5f, 0.5f).setColor(color);
    vb.addVertex(poseMatrix, -0.5f, 0.5f, 0.5f).setColor(color);
  }
}
