// Stand-in for Architectury API 13: only what EPOD calls.
package dev.architectury.registry;

import java.util.function.Consumer;

import net.minecraft.world.item.CreativeModeTab;

public final class CreativeTabRegistry {
    public static CreativeModeTab create(Consumer<CreativeModeTab.Builder> callback) {
        var builder = CreativeModeTab.builder();
        callback.accept(builder);
        return builder.build();
    }

    private CreativeTabRegistry() {}
}
