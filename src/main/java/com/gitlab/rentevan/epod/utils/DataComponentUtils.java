/*
 * Shortcuts for building and registering data component types. sync marks a builder as
 * network-synchronized with a stream codec, and persist marks it as saved with a codec. register
 * builds the result and adds it to the built-in component registry under the epod namespace.
 * Because the two-argument forms take an existing builder, a type can be both persisted and synced
 * by passing one call's result into the other.
 */
package com.gitlab.rentevan.epod.utils;

import com.mojang.serialization.Codec;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

public class DataComponentUtils {
    public static <T> DataComponentType.Builder<T> sync(StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        return sync(DataComponentType.builder(), codec);
    }

    public static <T> DataComponentType.Builder<T> sync(DataComponentType.Builder<T> builder, StreamCodec<? super RegistryFriendlyByteBuf, T> codec) {
        return builder.networkSynchronized(codec);
    }

    public static <T> DataComponentType.Builder<T> persist(Codec<T> codec) {
        return persist(DataComponentType.builder(), codec);
    }

    public static <T> DataComponentType.Builder<T> persist(DataComponentType.Builder<T> builder, Codec<T> codec) {
        return builder.persistent(codec);
    }

    public static <T> DataComponentType<T> register(String id, DataComponentType.Builder<T> builder) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, ResourceLocation.fromNamespaceAndPath("epod", id), builder.build());
    }
}
