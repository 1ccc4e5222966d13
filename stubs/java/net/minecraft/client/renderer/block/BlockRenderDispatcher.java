// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.client.renderer.block;

import com.mojang.blaze3d.vertex.PoseStack;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.world.level.block.state.BlockState;

import org.joml.Matrix4f;

// keeps what it was asked to draw, and with which pose
public class BlockRenderDispatcher {
    public record Drawn(BlockState state, Matrix4f pose) {}

    private final List<Drawn> drawn = new ArrayList<>();

    public void renderSingleBlock(BlockState state, PoseStack poseStack, MultiBufferSource bufferSource, int packedLight, int packedOverlay) {
        drawn.add(new Drawn(state, new Matrix4f(poseStack.last().pose())));
    }

    public List<Drawn> getDrawn() {
        return drawn;
    }
}
