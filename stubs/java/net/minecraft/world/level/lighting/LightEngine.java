// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

public abstract class LightEngine {
    // light passes through air and the shapeless blocks only, and lit blocks glow
    public static boolean hasDifferentLightProperties(LevelChunk chunk, BlockPos pos, BlockState oldState, BlockState newState) {
        return oldState.isAir() != newState.isAir() || lightEmission(oldState) != lightEmission(newState);
    }

    private static int lightEmission(BlockState state) {
        return state.hasProperty(net.minecraft.world.level.block.state.properties.BlockStateProperties.LIT)
            && state.getValue(net.minecraft.world.level.block.state.properties.BlockStateProperties.LIT) ? 15 : 0;
    }
}
