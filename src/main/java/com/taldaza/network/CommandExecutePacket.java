/*
 * Carries one command string from client to server and runs it there as the sending player. encode
 * and decode write and read that single string in the same form. handle queues the permission
 * check and the execution as server work, and marks the packet handled straight away.
 */
package com.taldaza.network;

import com.taldaza.server.permission.PermissionManager;
import com.mojang.logging.LogUtils;

import java.util.function.Supplier;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkEvent;

import org.slf4j.Logger;

/**
 * 命令执行数据包
 * 从客户端发送到服务器请求执行命令
 */
public class CommandExecutePacket {
    private static final Logger LOGGER = LogUtils.getLogger();
    private final String command;

    public CommandExecutePacket(String command) {
        this.command = command;
    }

    public static CommandExecutePacket decode(FriendlyByteBuf buf) {
        // Must read exactly what encode writes, which is one string.
        return new CommandExecutePacket(buf.m_130277_());
    }

    public void encode(FriendlyByteBuf buf) {
        buf.m_130070_(command);
    }

    public static void handle(CommandExecutePacket message, Supplier<NetworkEvent.Context> ctx) {
        ctx.get().enqueueWork(() -> {
            ServerPlayer player = ctx.get().getSender();
            // If there is no sender, nothing runs and nothing is logged.
            if (player != null) {
                LOGGER.info("玩家 {} 请求执行命令: {}", player.m_7755_().getString(), message.command);
                
                // 检查玩家是否有权限执行命令
                if (PermissionManager.hasPermission(player)) {
                    // Any exception from running the command is caught, and only its message is
                    // logged.
                    try {
                        // 以玩家自己的指令源和权限等级执行命令
                        CommandSourceStack commandSource = player.m_20203_();
                        player.m_20194_().m_129892_().m_230957_(commandSource, message.command);
                        LOGGER.info("已在服务器上执行命令: {}", message.command);
                    } catch (Exception e) {
                        LOGGER.error("执行命令时出错: {}", e.getMessage());
                    }
                } else {
                    // A refused request is only logged; the client gets no reply.
                    LOGGER.info("玩家 {} 没有权限执行命令", player.m_7755_().getString());
                }
            }
        });
        ctx.get().setPacketHandled(true);
    }
}
