// Stand-in for Architectury API 13: only what EPOD calls.
package dev.architectury.platform;

import net.neoforged.api.distmarker.Dist;

public final class Platform {
    private static Dist env = Dist.DEDICATED_SERVER;

    public static Dist getEnv() {
        return env;
    }

    // set by the loader as it starts
    public static void setEnv(Dist dist) {
        env = dist;
    }

    private Platform() {}
}
