/*
 * Client-side config whose init defines no entries, so the spec built for it by EpodConfig is
 * empty.
 */
package com.gitlab.rentevan.epod.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class EpodClientConfig extends EpodConfig {

    @Override
    protected void init(final ModConfigSpec.Builder builder) {
    }

    public static final EpodClientConfig INSTANCE = new EpodClientConfig();
}
