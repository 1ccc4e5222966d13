// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    public static final FeatureFlagSet VANILLA = new FeatureFlagSet();
}
