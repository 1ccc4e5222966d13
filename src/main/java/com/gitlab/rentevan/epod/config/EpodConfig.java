/*
 * Base for config holders: the constructor hands a fresh builder to the subclass's init, then
 * builds and keeps the resulting spec for getSpec to return.
 */
package com.gitlab.rentevan.epod.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public abstract class EpodConfig {
    protected static final String SEPARATOR = "###";
    private final ModConfigSpec spec;

    protected EpodConfig() {
        final var builder = new ModConfigSpec.Builder();
        this.init(builder);
        this.spec = builder.build();
    }

    protected abstract void init(final ModConfigSpec.Builder builder);

    public ModConfigSpec getSpec() {
        return this.spec;
    }
}
