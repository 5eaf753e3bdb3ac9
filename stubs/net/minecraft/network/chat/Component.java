// Stand-in for the game's chat text: literal text, or a key that the loaded language translates.
package net.minecraft.network.chat;

import java.util.HashMap;
import java.util.Map;

public class Component {
    // 语言表：由加载器从模组的 en_us.json 读入
    public static final Map<String, String> LANGUAGE = new HashMap<>();

    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component m_237115_(String key) {
        return new Component(key, true);
    }

    public static Component m_237119_() {
        return m_237113_("");
    }

    public static Component m_237113_(String text) {
        return new Component(text, false);
    }

    public String getString() {
        return translatable ? LANGUAGE.getOrDefault(text, text) : text;
    }
}
