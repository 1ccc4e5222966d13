/*
 * Server-to-client message describing a shot: two ints (source and projectile), the hand used, and
 * the target point. It is registered under epod:gunshot with a hand-written stream codec.
 */
package com.gitlab.rentevan.epod.network.payload.s2c;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.phys.Vec3;

public record GunShotPayload(int source, int projectile, InteractionHand useHand, Vec3 target) implements CustomPacketPayload {
    public final static CustomPacketPayload.Type<GunShotPayload> TYPE = new CustomPacketPayload.Type<>(ResourceLocation.fromNamespaceAndPath("epod", "gunshot"));
    public final static StreamCodec<RegistryFriendlyByteBuf, GunShotPayload> CODEC = StreamCodec.of((buf, val) -> encode(buf, val), (buf) -> decode(buf));
    
    public CustomPacketPayload.Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }

    private static GunShotPayload decode(RegistryFriendlyByteBuf buf) {
        // Reads fields in the order encode writes them. The hand arrives as an ordinal and is
        // mapped back through InteractionHand.values(), so both sides must share the enum's
        // constant order.
        return new GunShotPayload(buf.readInt(), buf.readInt(), InteractionHand.values()[buf.readInt()], buf.readVec3());
    }

    private static void encode(RegistryFriendlyByteBuf buf, GunShotPayload val) {
        buf.writeInt(val.source());
        buf.writeInt(val.projectile());
        buf.writeInt(val.useHand.ordinal());
        buf.writeVec3(val.target());
    }
}
