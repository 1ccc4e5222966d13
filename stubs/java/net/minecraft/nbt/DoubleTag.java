// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.nbt;

public final class DoubleTag extends NumericTag {
    private DoubleTag(double data) {
        super(TAG_DOUBLE, data, "d");
    }

    public static DoubleTag valueOf(double data) {
        return new DoubleTag(data);
    }
}
