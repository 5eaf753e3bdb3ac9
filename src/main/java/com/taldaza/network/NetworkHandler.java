/*
 * Registers the mod's three packet types on one Forge SimpleChannel and offers helpers to send to
 * one player or to the server. Message ids come from a counter in registration order. So init must
 * run once, before any send, and on both sides in the same order so that the ids match.
 */
package com.taldaza.network;

import java.util.Optional;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.network.NetworkDirection;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.PacketDistributor;
import net.minecraftforge.network.simple.SimpleChannel;

/**
 * 网络处理类
 * 负责处理客户端与服务器之间的通信
 */
public class NetworkHandler {
    /**
     * Client and server accept each other only when both report exactly this version string, as
     * the two equals predicates check.
     */
    private static final String PROTOCOL_VERSION = "1";
    public static final SimpleChannel CHANNEL = NetworkRegistry.newSimpleChannel(
            new ResourceLocation("taldaza", "main"),
            () -> PROTOCOL_VERSION,
            PROTOCOL_VERSION::equals,
            PROTOCOL_VERSION::equals
    );

    /**
     * Goes up once per registration, giving ids 0, 1 and 2; calling init again would carry on from
     * 3.
     */
    private static int packetId = 0;

    /**
     * 初始化网络处理器
     */
    public static void init() {
        // 服务器到客户端的权限响应数据包
        CHANNEL.registerMessage(packetId++, 
                PermissionResponsePacket.class, 
                PermissionResponsePacket::encode, 
                PermissionResponsePacket::decode, 
                PermissionResponsePacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_CLIENT));
                
        // 客户端到服务器的权限请求数据包
        CHANNEL.registerMessage(packetId++,
                PermissionRequestPacket.class,
                PermissionRequestPacket::encode,
                PermissionRequestPacket::decode,
                PermissionRequestPacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
                
        // 客户端到服务器的命令执行数据包
        CHANNEL.registerMessage(packetId++,
                CommandExecutePacket.class,
                CommandExecutePacket::encode,
                CommandExecutePacket::decode,
                CommandExecutePacket::handle,
                Optional.of(NetworkDirection.PLAY_TO_SERVER));
    }
    
    /**
     * 向指定玩家发送数据包
     */
    public static void sendToPlayer(Object packet, ServerPlayer player) {
        // The supplier picks the single target player for this send.
        CHANNEL.send(PacketDistributor.PLAYER.with(() -> player), packet);
    }
    
    /**
     * 向服务器发送数据包
     */
    public static void sendToServer(Object packet) {
        CHANNEL.sendToServer(packet);
    }
}
