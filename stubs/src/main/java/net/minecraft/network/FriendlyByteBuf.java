// Stand-in for Minecraft 1.20.1's FriendlyByteBuf on netty: UTF-8 strings after a VarInt length.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.WrappedByteBuf;

import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf extends WrappedByteBuf {
    public FriendlyByteBuf(ByteBuf buffer) {
        super(buffer);
    }

    /**
     * No length limit is checked here; the game's writer rejects strings longer than 32767
     * characters.
     */
    public FriendlyByteBuf m_130070_(String value) {
        byte[] bytes = value.getBytes(StandardCharsets.UTF_8);
        int length = bytes.length;
        while ((length & ~0x7F) != 0) {
            writeByte(length & 0x7F | 0x80);
            length >>>= 7;
        }
        writeByte(length);
        writeBytes(bytes);
        return this;
    }

    public String m_130277_() {
        int length = 0;
        int shift = 0;
        byte part;
        do {
            part = readByte();
            length |= (part & 0x7F) << shift;
            shift += 7;
        } while (part < 0);
        String value = toString(readerIndex(), length, StandardCharsets.UTF_8);
        skipBytes(length);
        return value;
    }
}
