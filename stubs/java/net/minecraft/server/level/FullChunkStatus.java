// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.server.level;

public enum FullChunkStatus {
    INACCESSIBLE,
    FULL,
    BLOCK_TICKING,
    ENTITY_TICKING;

    public boolean isOrAfter(FullChunkStatus other) {
        return this.ordinal() >= other.ordinal();
    }
}
