// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.nbt;

public final class LongTag extends NumericTag {
    private LongTag(long data) {
        super(TAG_LONG, data, "L");
    }

    public static LongTag valueOf(long data) {
        return new LongTag(data);
    }
}
