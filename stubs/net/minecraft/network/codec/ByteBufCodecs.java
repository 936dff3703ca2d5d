/* Stand-in for Minecraft's ByteBufCodecs: the codecs the mod uses. */
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;

public interface ByteBufCodecs {
    StreamCodec<ByteBuf, Boolean> BOOL = new StreamCodec<>() {
        public Boolean decode(ByteBuf buffer) { return buffer.readBoolean(); }

        public void encode(ByteBuf buffer, Boolean value) { buffer.writeBoolean(value); }
    };

    StreamCodec<ByteBuf, Integer> VAR_INT = new StreamCodec<>() {
        // Reads and writes a fixed four-byte int here, unlike Minecraft, which uses a
        // variable-length VarInt.
        public Integer decode(ByteBuf buffer) { return buffer.readInt(); }

        public void encode(ByteBuf buffer, Integer value) { buffer.writeInt(value); }
    };
}
