/*
 * Defines an empty network payload registered under the slotmachine:spin id, so receiving it is
 * the entire request.
 */
package com.velreto.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record SpinPayload() implements CustomPacketPayload {

    public static final Type<SpinPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("slotmachine", "spin"));

    /**
     * The unit codec writes nothing and always decodes to this same instance.
     */
    public static final StreamCodec<ByteBuf, SpinPayload> STREAM_CODEC =
            StreamCodec.unit(new SpinPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
