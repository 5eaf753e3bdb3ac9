// Stand-in for the game's tag file reader and writer: an uncompressed NBT file of one compound tag
// holding byte (boolean) and int-array tags.
package net.minecraft.nbt;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Map;

public class NbtIo {
    private static final int END = 0;
    private static final int BYTE = 1;
    private static final int INT_ARRAY = 11;
    private static final int COMPOUND = 10;

    public static void m_128944_(CompoundTag tag, File file) throws IOException {
        try (DataOutputStream out = new DataOutputStream(new FileOutputStream(file))) {
            out.writeByte(COMPOUND);
            out.writeUTF("");
            for (Map.Entry<String, Object> entry : tag.tags.entrySet()) {
                if (entry.getValue() instanceof int[] array) {
                    out.writeByte(INT_ARRAY);
                    out.writeUTF(entry.getKey());
                    out.writeInt(array.length);
                    for (int value : array) {
                        out.writeInt(value);
                    }
                } else {
                    out.writeByte(BYTE);
                    out.writeUTF(entry.getKey());
                    out.writeByte((Boolean) entry.getValue() ? 1 : 0);
                }
            }
            out.writeByte(END);
        }
    }

    public static CompoundTag m_128937_(File file) throws IOException {
        CompoundTag tag = new CompoundTag();
        try (DataInputStream in = new DataInputStream(new FileInputStream(file))) {
            if (in.readByte() != COMPOUND) {
                throw new IOException("Root tag must be a named compound tag");
            }
            in.readUTF();
            for (int type = in.readByte(); type != END; type = in.readByte()) {
                String key = in.readUTF();
                if (type == INT_ARRAY) {
                    int[] array = new int[in.readInt()];
                    for (int i = 0; i < array.length; i++) {
                        array[i] = in.readInt();
                    }
                    tag.m_128385_(key, array);
                } else {
                    // Any type other than an int array is read as a single byte, while the game's
                    // reader reads each tag type in its own layout.
                    tag.m_128379_(key, in.readByte() != 0);
                }
            }
        }
        return tag;
    }
}
