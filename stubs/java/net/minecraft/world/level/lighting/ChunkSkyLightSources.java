// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level.lighting;

import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;

// the lowest y per column that the sky still reaches
public class ChunkSkyLightSources {
    private final int[] lowest = new int[256];

    public boolean update(LevelChunk chunk, int x, int y, int z) {
        var old = lowest[x + z * 16];
        lowest[x + z * 16] = chunk.getLevel().getHeight(Heightmap.Types.WORLD_SURFACE, chunk.getPos().x() * 16 + x, chunk.getPos().z() * 16 + z);
        return old != lowest[x + z * 16];
    }
}
