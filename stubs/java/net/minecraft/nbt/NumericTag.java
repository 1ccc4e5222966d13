// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.nbt;

// Numeric tags are immutable: copy() returns the tag itself.
public abstract class NumericTag implements Tag {
    private final byte id;
    private final Number data;
    private final String suffix;

    NumericTag(byte id, Number data, String suffix) {
        this.id = id;
        this.data = data;
        this.suffix = suffix;
    }

    public Number getAsNumber() {
        return data;
    }

    public int getAsInt() {
        return data.intValue();
    }

    @Override
    public byte getId() {
        return id;
    }

    @Override
    public NumericTag copy() {
        return this;
    }

    @Override
    public String getAsString() {
        return data + suffix;
    }

    @Override
    public boolean equals(Object other) {
        // Boxed equals makes NaN match NaN and 0.0 differ from -0.0; the real DoubleTag uses ==.
        return other instanceof NumericTag tag && id == tag.id && data.equals(tag.data);
    }

    @Override
    public int hashCode() {
        return data.hashCode();
    }

    @Override
    public String toString() {
        return getAsString();
    }
}
