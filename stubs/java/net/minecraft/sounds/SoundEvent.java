// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.sounds;

import net.minecraft.resources.ResourceLocation;

/**
 * Only the location is kept, without Minecraft's optional fixed range.
 */
public record SoundEvent(ResourceLocation location) {
    public static SoundEvent createVariableRangeEvent(ResourceLocation location) {
        return new SoundEvent(location);
    }

    public ResourceLocation getLocation() {
        return location;
    }
}
