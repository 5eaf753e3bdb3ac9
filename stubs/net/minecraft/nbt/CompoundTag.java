// Stand-in for the game's compound tag: named booleans and int arrays.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    final Map<String, Object> tags = new LinkedHashMap<>();

    public void m_128379_(String key, boolean value) {
        tags.put(key, value);
    }

    // 不存在时为 false
    public boolean m_128471_(String key) {
        return tags.get(key) instanceof Boolean value && value;
    }

    public void m_128385_(String key, int[] value) {
        tags.put(key, value.clone());
    }

    // 不存在时为空数组
    public int[] m_128465_(String key) {
        return tags.get(key) instanceof int[] value ? value.clone() : new int[0];
    }
}
