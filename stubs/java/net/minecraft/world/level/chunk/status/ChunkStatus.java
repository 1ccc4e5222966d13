// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level.chunk.status;

public final class ChunkStatus {
    public static final ChunkStatus EMPTY = new ChunkStatus();
    public static final ChunkStatus FULL = new ChunkStatus();
}
