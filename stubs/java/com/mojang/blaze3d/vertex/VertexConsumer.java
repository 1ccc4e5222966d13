// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4f;

public interface VertexConsumer {
    VertexConsumer addVertex(float x, float y, float z);

    VertexConsumer setColor(int argb);

    // the point through the pose's matrix
    default VertexConsumer addVertex(Matrix4f pose, float x, float y, float z) {
        var v = pose.transformPosition(new org.joml.Vector3f(x, y, z));
        return addVertex(v.x, v.y, v.z);
    }
}
