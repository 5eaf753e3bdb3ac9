/*
 * Client-side permission state for the command wheel, kept in static flags. requestPermission
 * sends one PermissionRequestPacket per session, and the setters record what is allowed.
 * hasPermission reports true unless checking is enabled, in which case it returns the stored flag.
 * resetPermission restores the defaults for hasPermission and the request guard but leaves
 * permissionCheckEnabled unchanged.
 */
package com.taldaza.client;

import com.taldaza.network.NetworkHandler;
import com.taldaza.network.PermissionRequestPacket;
import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;

import org.slf4j.Logger;

/**
 * 客户端权限管理器负责：
 * - 管理玩家的命令轮盘使用权限
 * - 发送权限请求到服务端
 */
public class ClientPermissionManager {
    private static final Logger LOGGER = LogUtils.getLogger();
    
    // 当前玩家是否有权限使用命令轮盘
    private static boolean hasPermission = true; // 默认为true
    // 权限检查是否启用
    private static boolean permissionCheckEnabled = false;
    // 防止多次发送权限请求
    private static boolean hasRequestedPermission = false;
    
    /**
     * 发送权限请求到服务器
     */
    public static void requestPermission() {
        // 防止重复请求
        if (hasRequestedPermission) {
            return;
        }
        
        // The guard is set only after a packet is actually sent, so a call made while m_91403_()
        // is null does nothing and a later call can still try.
        if (Minecraft.m_91087_().m_91403_() != null) {
            LOGGER.info("向服务器请求命令轮盘权限...");
            NetworkHandler.sendToServer(new PermissionRequestPacket());
            hasRequestedPermission = true;
        }
    }
    
    /**
     * 重置权限状态
     */
    public static void resetPermission() {
        hasPermission = true; // 默认为true
        // Clearing the guard lets the next requestPermission call send a fresh packet.
        hasRequestedPermission = false;
        LOGGER.info("重置命令轮盘权限状态");
    }
    
    /**
     * 设置权限状态
     */
    public static void setHasPermission(boolean permission) {
        hasPermission = permission;
        LOGGER.info("更新命令轮盘权限状态: {}", hasPermission ? "有权限" : "无权限");
    }
    
    /**
     * 设置权限检查是否启用
     */
    public static void setPermissionCheckEnabled(boolean enabled) {
        permissionCheckEnabled = enabled;
        LOGGER.info("权限检查{}", permissionCheckEnabled ? "已启用" : "已禁用");
    }
    
    /**
     * 检查玩家是否有权限使用命令轮盘
     */
    public static boolean hasPermission() {
        // 如果权限检查未启用，默认允许使用
        if (!permissionCheckEnabled) {
            return true;
        }
        
        return hasPermission;
    }
}
