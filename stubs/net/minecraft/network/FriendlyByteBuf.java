// Stand-in for the game's packet buffer, over a netty buffer.
package net.minecraft.network;

import io.netty.buffer.ByteBuf;

import java.nio.charset.StandardCharsets;

public class FriendlyByteBuf {
    private final ByteBuf source;

    public FriendlyByteBuf(ByteBuf source) {
        this.source = source;
    }

    // 写入带长度前缀的UTF-8字符串
    public FriendlyByteBuf m_130070_(String text) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        // The length is a 4-byte int here, while the game's buffer writes a VarInt and rejects
        // strings that are too long.
        source.writeInt(bytes.length);
        source.writeBytes(bytes);
        return this;
    }

    // 读取带长度前缀的UTF-8字符串
    public String m_130277_() {
        int length = source.readInt();
        return source.readCharSequence(length, StandardCharsets.UTF_8).toString();
    }

    public FriendlyByteBuf writeBoolean(boolean value) {
        source.writeBoolean(value);
        return this;
    }

    public boolean readBoolean() {
        return source.readBoolean();
    }

    public FriendlyByteBuf writeByte(int value) {
        source.writeByte(value);
        return this;
    }

    public byte readByte() {
        return source.readByte();
    }
}
