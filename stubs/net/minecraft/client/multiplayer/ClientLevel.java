// Stand-in for the game's client world: the client holds one while the player is in a world.
package net.minecraft.client.multiplayer;

public class ClientLevel {
}
