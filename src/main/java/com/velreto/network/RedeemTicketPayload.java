/*
 * Defines a network payload holding one boolean, bank, under the slotmachine:redeem_ticket id; the
 * ticket eater screen sends false from its Cash button and true from its Bank button.
 */
package com.velreto.network;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;

public record RedeemTicketPayload(boolean bank) implements CustomPacketPayload {

    public static final Type<RedeemTicketPayload> TYPE =
            new Type<>(ResourceLocation.fromNamespaceAndPath("slotmachine", "redeem_ticket"));

    /**
     * Only the bank flag travels, encoded as a single boolean and mapped straight back into the
     * record on decode.
     */
    public static final StreamCodec<ByteBuf, RedeemTicketPayload> STREAM_CODEC =
            ByteBufCodecs.BOOL.map(RedeemTicketPayload::new, RedeemTicketPayload::bank);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
