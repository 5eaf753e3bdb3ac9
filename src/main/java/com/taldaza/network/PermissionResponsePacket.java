/*
 * Carries two flags computed by the server back to the client: whether the player may use the
 * wheel, and whether permission checking is on. The client stores them in ClientPermissionManager.
 * encode and decode use the same field order, and the store happens as queued client work.
 */
package com.taldaza.network;

import com.taldaza.client.ClientPermissionManager;
import com.mojang.logging.LogUtils;

import java.util.function.Supplier;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraftforge.network.NetworkEvent;

import org.slf4j.Logger;

/**
 * 权限响应数据包
 * 从服务器发送到客户端，包含玩家是否有权限使用命令轮盘的信息
 */
public class PermissionResponsePacket {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final boolean hasPermission;
    private final boolean permissionCheckEnabled;

    public PermissionResponsePacket(boolean hasPermission, boolean permissionCheckEnabled) {
        this.hasPermission = hasPermission;
        this.permissionCheckEnabled = permissionCheckEnabled;
    }

    public static PermissionResponsePacket decode(FriendlyByteBuf buf) {
        // Java evaluates constructor arguments left to right, so the first boolean read becomes
        // hasPermission, which matches the order encode writes.
        return new PermissionResponsePacket(buf.readBoolean(), buf.readBoolean());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.writeBoolean(hasPermission);
        buf.writeBoolean(permissionCheckEnabled);
    }

    public static void handle(PermissionResponsePacket message, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            LOGGER.info("收到服务器权限响应: {}, 权限检查: {}", 
                message.hasPermission ? "有权限" : "无权限",
                message.permissionCheckEnabled ? "已启用" : "未启用");
            // Both flags are stored in the same queued task, one after the other.
            ClientPermissionManager.setHasPermission(message.hasPermission);
            ClientPermissionManager.setPermissionCheckEnabled(message.permissionCheckEnabled);
        });
        ctx.get().setPacketHandled(true);
    }
}
