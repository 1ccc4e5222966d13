/*
 * Server-to-client message carrying a beam's start point, its end point and an int projectile
 * value. It is registered under epod:beam_created and serialized by a hand-written stream codec.
 */
package com.gitlab.rentevan.epod.network.payload.s2c;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.phys.Vec3;

public record BeamCreatedPayload(Vec3 source, Vec3 target, int projectile) implements CustomPacketPayload {
    public final static CustomPacketPayload.Type<BeamCreatedPayload> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("epod", "beam_created"));
    /**
     * The codec delegates to encode and decode, which must handle fields in the same order:
     * source, target, then projectile. Reordering one side alone would misread every later field.
     */
    public final static StreamCodec<RegistryFriendlyByteBuf, BeamCreatedPayload> CODEC = StreamCodec.of((buf, val) -> encode(buf, val), (buf) -> decode(buf));
    
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    private static BeamCreatedPayload decode(RegistryFriendlyByteBuf buf) {
        return new BeamCreatedPayload(buf.readVec3(), buf.readVec3(), buf.readInt());
    }

    private static void encode(RegistryFriendlyByteBuf buf, BeamCreatedPayload val) {
        buf.writeVec3(val.source);
        buf.writeVec3(val.target());
        buf.writeInt(val.projectile());
    }
}
