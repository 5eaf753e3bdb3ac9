// Stand-in for the game's player on the server: a name, the offline-mode UUID of that name and an
// operator level.
package net.minecraft.server.level;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class ServerPlayer {
    private final MinecraftServer server;
    private final String name;
    private final int opLevel;
    private final UUID uuid;

    public ServerPlayer(MinecraftServer server, String name, int opLevel) {
        this.server = server;
        this.name = name;
        this.opLevel = opLevel;
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
    }

    public Component m_7755_() {
        return Component.m_237113_(name);
    }

    public UUID m_20148_() {
        return uuid;
    }

    public boolean m_20310_(int level) {
        return opLevel >= level;
    }

    public MinecraftServer m_20194_() {
        return server;
    }

    // 玩家自己的指令源：消息发给该玩家
    public CommandSourceStack m_20203_() {
        // Messages are printed to standard output with the name in brackets instead of being sent
        // to the player's client.
        return new CommandSourceStack(server, opLevel, message -> System.out.println("[" + name + "] " + message));
    }
}
