// Stand-in for the game's input constants: a key type and a key by its code.
package com.mojang.blaze3d.platform;

public class InputConstants {
    public enum Type { KEYSYM }

    public static class Key {
        private final int value;

        public Key(int value) {
            this.value = value;
        }

        // 按键码
        public int m_84873_() {
            return value;
        }
    }
}
