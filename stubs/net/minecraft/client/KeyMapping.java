// Stand-in for the game's key mapping: its key, and the presses counted while registered.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;

import java.util.ArrayList;
import java.util.List;

public class KeyMapping {
    public static final List<KeyMapping> REGISTERED = new ArrayList<>();

    private final InputConstants.Key key;
    private int clickCount;

    /**
     * Keeps only the key code, unlike the game's KeyMapping, which also stores name, category,
     * context and modifier.
     */
    public KeyMapping(String name, KeyConflictContext context, KeyModifier modifier, InputConstants.Type type, int keyCode, String category) {
        this.key = new InputConstants.Key(keyCode);
    }

    // 游戏对该按键的每个已注册映射计一次按下
    public static void click(int keyCode) {
        for (KeyMapping mapping : REGISTERED) {
            if (mapping.key.m_84873_() == keyCode) {
                mapping.clickCount++;
            }
        }
    }

    public InputConstants.Key getKey() {
        return key;
    }

    // 每次按下只返回一次 true
    public boolean m_90857_() {
        if (clickCount == 0) {
            return false;
        }
        clickCount--;
        return true;
    }
}
