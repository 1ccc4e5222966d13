// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level.lighting;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;

// remembers the positions whose light must be checked again; light itself is not computed here
public class LevelLightEngine {
    private final Set<BlockPos> toCheck = new HashSet<>();
    private final Set<Long> emptySections = new HashSet<>();

    public void checkBlock(BlockPos pos) {
        toCheck.add(pos);
    }

    public void updateSectionStatus(BlockPos pos, boolean isEmpty) {
        var section = BlockPos.asLong(pos.getX() >> 4, pos.getY() >> 4, pos.getZ() >> 4);
        if(isEmpty) {
            emptySections.add(section);
        } else {
            emptySections.remove(section);
        }
    }

    public boolean hasLightWork() {
        return !toCheck.isEmpty();
    }

    public void runLightUpdates() {
        toCheck.clear();
    }
}
