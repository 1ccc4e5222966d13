// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level.levelgen;

import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;

// per column: the height above the highest block that is not air
public class Heightmap {
    private final LevelChunk chunk;
    private final int[] heights = new int[256];

    public Heightmap(LevelChunk chunk) {
        this.chunk = chunk;
        java.util.Arrays.fill(heights, chunk.getMinBuildHeight());
    }

    /**
     * Every heightmap type uses this one not-air test, unlike Minecraft, where each type has its
     * own block predicate.
     */
    public boolean update(int x, int y, int z, BlockState state) {
        var i = x + z * 16;
        var height = heights[i];
        if(y <= height - 2) {
            return false;
        }
        if(!state.isAir()) {
            if(y >= height) {
                heights[i] = y + 1;
                return true;
            }
        } else if(height - 1 == y) {
            for(int below = y - 1; below >= chunk.getMinBuildHeight(); below--) {
                if(!chunk.getBlockState(x, below, z).isAir()) {
                    heights[i] = below + 1;
                    return true;
                }
            }
            heights[i] = chunk.getMinBuildHeight();
            return true;
        }
        return false;
    }

    public int getFirstAvailable(int x, int z) {
        return heights[x + z * 16];
    }

    public enum Types {
        WORLD_SURFACE_WG,
        WORLD_SURFACE,
        OCEAN_FLOOR_WG,
        OCEAN_FLOOR,
        MOTION_BLOCKING,
        MOTION_BLOCKING_NO_LEAVES
    }
}
