// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.network;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;

import net.minecraft.world.phys.Vec3;

// bytes written, then read back in the same order (the real one wraps a Netty ByteBuf)
public class FriendlyByteBuf {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);
    private DataInputStream in;

    private interface Io<T> {
        T run() throws IOException;
    }

    private static <T> T io(Io<T> operation) {
        try {
            return operation.run();
        } catch(IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The first read snapshots the bytes, so later writes are never read; a real buffer would read
     * them.
     */
    private DataInputStream in() {
        if(in == null) {
            in = new DataInputStream(new ByteArrayInputStream(bytes.toByteArray()));
        }
        return in;
    }

    public FriendlyByteBuf writeInt(int value) {
        return io(() -> {
            out.writeInt(value);
            return this;
        });
    }

    /**
     * Past the end, reads throw UncheckedIOException here, not IndexOutOfBoundsException.
     */
    public int readInt() {
        return io(() -> in().readInt());
    }

    public FriendlyByteBuf writeDouble(double value) {
        return io(() -> {
            out.writeDouble(value);
            return this;
        });
    }

    public double readDouble() {
        return io(() -> in().readDouble());
    }

    public FriendlyByteBuf writeVec3(Vec3 value) {
        return writeDouble(value.x).writeDouble(value.y).writeDouble(value.z);
    }

    public Vec3 readVec3() {
        return new Vec3(readDouble(), readDouble(), readDouble());
    }
}
