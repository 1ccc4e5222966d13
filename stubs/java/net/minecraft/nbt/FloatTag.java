// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.nbt;

public final class FloatTag extends NumericTag {
    private FloatTag(float data) {
        super(TAG_FLOAT, data, "f");
    }

    public static FloatTag valueOf(float data) {
        return new FloatTag(data);
    }
}
