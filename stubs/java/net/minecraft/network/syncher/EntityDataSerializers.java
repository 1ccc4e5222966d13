// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.network.syncher;

import net.minecraft.nbt.CompoundTag;

import org.joml.Vector3f;

public final class EntityDataSerializers {
    public static final EntityDataSerializer<Long> LONG = EntityDataSerializer.of(v -> v);
    public static final EntityDataSerializer<Float> FLOAT = EntityDataSerializer.of(v -> v);
    public static final EntityDataSerializer<Vector3f> VECTOR3 = EntityDataSerializer.of(Vector3f::new);
    public static final EntityDataSerializer<CompoundTag> COMPOUND_TAG = EntityDataSerializer.of(CompoundTag::copy);

    private EntityDataSerializers() {}
}
