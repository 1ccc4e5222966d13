// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.client.model;

import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.world.entity.LivingEntity;

public class HumanoidModel<T extends LivingEntity> {
    public ModelPart head = new ModelPart();
    public ModelPart body = new ModelPart();
    public ModelPart rightArm = new ModelPart();
    public ModelPart leftArm = new ModelPart();

    // the pose for this frame: head by the look, arms hanging down
    public void setupAnim(T entity, float limbSwing, float limbSwingAmount, float ageInTicks, float netHeadYaw, float headPitch) {
        head.yRot = netHeadYaw * ((float) Math.PI / 180f);
        head.xRot = headPitch * ((float) Math.PI / 180f);
        body.yRot = 0.0f;
        rightArm.xRot = 0.0f;
        rightArm.yRot = 0.0f;
        rightArm.zRot = 0.0f;
        leftArm.xRot = 0.0f;
        leftArm.yRot = 0.0f;
        leftArm.zRot = 0.0f;
    }
}
