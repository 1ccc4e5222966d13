// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level.lighting;

import net.minecraft.core.BlockPos;

// what the game tells its light engine; light itself is not computed here
public class LevelLightEngine {
    /**
     * Empty here, where Minecraft queues the position for relighting.
     */
    public void checkBlock(BlockPos pos) {
    }

    public void updateSectionStatus(BlockPos pos, boolean isEmpty) {
    }
}
