// Stand-in for NeoForge 21.1: only what EPOD calls.
package net.neoforged.fml.config;

import java.nio.file.Files;
import java.nio.file.Path;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ModConfig {
    private final Type type;
    private final ModConfigSpec spec;
    private final String modId;

    public ModConfig(Type type, ModConfigSpec spec, String modId) {
        this.type = type;
        this.spec = spec;
        this.modId = modId;
    }

    public Type getType() {
        return type;
    }

    public ModConfigSpec getSpec() {
        return spec;
    }

    public String getModId() {
        return modId;
    }

    public String getFileName() {
        return modId + "-" + type.name().toLowerCase() + ".toml";
    }

    // reads the config's file from the folder when it is there; the values keep their defaults otherwise
    public void load(Path folder) {
        var file = folder.resolve(getFileName());
        if(Files.isRegularFile(file)) {
            spec.load(file);
        }
    }

    public enum Type {
        COMMON,
        CLIENT,
        SERVER,
        STARTUP
    }
}
