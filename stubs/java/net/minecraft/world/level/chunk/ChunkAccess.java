// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level.chunk;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public abstract class ChunkAccess {
    public abstract BlockState getBlockState(BlockPos pos);

    public abstract void setUnsaved(boolean unsaved);
}
