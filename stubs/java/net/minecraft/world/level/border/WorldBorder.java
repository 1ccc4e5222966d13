// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level.border;

import net.minecraft.core.BlockPos;

public class WorldBorder {
    private final double size = 5.999997E7;

    public boolean isWithinBounds(BlockPos pos) {
        return Math.abs(pos.getX()) < size / 2 && Math.abs(pos.getZ()) < size / 2;
    }
}
