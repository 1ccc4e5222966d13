// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.sounds;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;

public final class SoundEvents {
    public static final SoundEvent COMPARATOR_CLICK = register("block.comparator.click");

    private static SoundEvent register(String id) {
        var location = ResourceLocation.withDefaultNamespace(id);
        return Registry.register(BuiltInRegistries.SOUND_EVENT, location, SoundEvent.createVariableRangeEvent(location));
    }

    private SoundEvents() {}
}
