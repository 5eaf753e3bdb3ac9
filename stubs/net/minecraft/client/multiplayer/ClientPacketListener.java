// Stand-in for the game's client connection: the server player behind it, on the same machine.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;

public class ClientPacketListener {
    private final ServerPlayer serverPlayer;

    public ClientPacketListener(ServerPlayer serverPlayer) {
        this.serverPlayer = serverPlayer;
    }

    public ServerPlayer getServerPlayer() {
        return serverPlayer;
    }

    // 以该玩家自身的权限等级在服务器上执行命令（不带斜杠）
    public void m_246623_(String command) {
        serverPlayer.m_20194_().m_129892_().m_230957_(serverPlayer.m_20203_(), command);
    }
}
