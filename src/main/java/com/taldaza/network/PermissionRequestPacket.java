/*
 * Lets a client ask the server about its wheel permission. The request carries no data, and the
 * server answers the sender with a PermissionResponsePacket that holds two flags. Handling runs as
 * queued server work, and the packet is marked handled before that work runs.
 */
package com.taldaza.network;

import com.taldaza.server.permission.PermissionManager;
import com.mojang.logging.LogUtils;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.slf4j.Logger;

/**
 * 权限请求数据包
 * 从客户端发送到服务器请求其权限和权限检查状态
 */
public class PermissionRequestPacket {
    private static final Logger LOGGER = LogUtils.getLogger();

    public static PermissionRequestPacket decode(FriendlyByteBuf buf) {
        // There is nothing to read, since encode writes nothing, so a fresh instance is returned.
        return new PermissionRequestPacket();
    }

    public void encode(FriendlyByteBuf buf) {
        // 空数据包，因为请求不需要额外数据
    }

    public static void handle(PermissionRequestPacket message, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            if (player != null) {
                LOGGER.info("收到来自玩家 {} 的权限请求", player.m_7755_().getString());
                
                // Both flags are read from PermissionManager when the queued task runs, so the
                // answer reflects the server state at that time.
                boolean hasPermission = PermissionManager.hasPermission(player);
                boolean permissionCheckEnabled = PermissionManager.isPermissionCheckEnabled();
                
                LOGGER.info("发送权限响应给 {}: 有权限={}, 权限检查={}", 
                    player.m_7755_().getString(), hasPermission, permissionCheckEnabled ? "已启用" : "未启用");
                
                // The reply goes only to the player who sent the request.
                NetworkHandler.sendToPlayer(new PermissionResponsePacket(hasPermission, permissionCheckEnabled), player);
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
