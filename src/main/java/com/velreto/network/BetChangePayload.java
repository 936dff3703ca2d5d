/*
 * Defines a network payload holding one boolean flag, increase, registered under the
 * slotmachine:bet_change id and sent on the wire as a single boolean.
 */
package com.velreto.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record BetChangePayload(boolean increase) implements CustomPacketPayload {

    public static final Type<BetChangePayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("slotmachine", "bet_change"));

    /**
     * The codec maps the boolean both ways, so the flag is the packet's whole wire content and
     * decoding rebuilds the record from it.
     */
    public static final StreamCodec<ByteBuf, BetChangePayload> STREAM_CODEC =
            ByteBufCodecs.BOOL.map(BetChangePayload::new, BetChangePayload::increase);

    @Override
    public Type<? extends CustomPacketPayload> type() { return TYPE; }
}
