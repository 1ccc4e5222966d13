// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.nbt;

public final class ByteTag extends NumericTag {
    private ByteTag(byte data) {
        super(TAG_BYTE, data, "b");
    }

    public static ByteTag valueOf(byte data) {
        return new ByteTag(data);
    }

    public static ByteTag valueOf(boolean data) {
        return new ByteTag((byte) (data ? 1 : 0));
    }
}
