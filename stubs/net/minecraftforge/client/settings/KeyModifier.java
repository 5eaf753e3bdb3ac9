// Stand-in for Forge's modifier keys of a key mapping.
package net.minecraftforge.client.settings;

public enum KeyModifier {
    NONE
}
