// Stand-in for Forge's contexts in which a key mapping is active.
package net.minecraftforge.client.settings;

public enum KeyConflictContext {
    IN_GAME
}
