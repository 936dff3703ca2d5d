/*
 * Defines an empty network payload registered under the slotmachine:cash_out id; it carries no
 * data, so the packet's arrival is the whole message.
 */
package com.velreto.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record CashOutPayload() implements CustomPacketPayload {

    public static final Type<CashOutPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("slotmachine", "cash_out"));

    /**
     * The unit codec writes no bytes and always decodes to this one shared instance.
     */
    public static final StreamCodec<ByteBuf, CashOutPayload> STREAM_CODEC =
            StreamCodec.unit(new CashOutPayload());

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
