// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft;

public final class Util {
    private Util() {
    }

    public static long getNanos() {
        return System.nanoTime();
    }
}
