/*
 * Client event subscriber that ties the connection lifecycle to ClientPermissionManager and turns
 * raw key events into screen changes. Logging in asks the server for permission, and logging out
 * resets that state. The wheel key opens TaldaZaScreen on press and closes it on release, with the
 * static wheelOpened flag pairing the two so one press opens at most one wheel; the config key
 * opens CommandConfigScreen without a permission check.
 */
package com.taldaza.client.event;

import com.taldaza.client.ClientPermissionManager;
import com.taldaza.client.KeyBindings;
import com.taldaza.client.gui.CommandConfigScreen;
import com.taldaza.client.gui.TaldaZaScreen;
import com.mojang.logging.LogUtils;

import net.minecraft.client.Minecraft;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "taldaza", value = Dist.CLIENT)
@OnlyIn(Dist.CLIENT)
public class ClientEventHandler {
    private static final Logger LOGGER = LogUtils.getLogger();
    
    // 标记轮盘是否已打开
    private static boolean wheelOpened = false;
    
    @SubscribeEvent
    public static void onPlayerLoggedIn(ClientPlayerNetworkEvent.LoggingIn event) {
        LOGGER.info("TaldaZa: 玩家登录到服务器，发送权限请求");
        // 玩家登录时发送权限请求
        ClientPermissionManager.requestPermission();
    }
    
    @SubscribeEvent
    public static void onPlayerLoggedOut(ClientPlayerNetworkEvent.LoggingOut event) {
        LOGGER.info("TaldaZa: 玩家退出服务器，重置权限状态");
        // 玩家退出服务器时重置权限状态
        ClientPermissionManager.resetPermission();
    }
    
    @SubscribeEvent
    public static void onKeyInput(InputEvent.Key event) {
        Minecraft minecraft = Minecraft.m_91087_();
        
        // 仅处理游戏内按键
        if (minecraft.f_91073_ != null) {
            // 处理轮盘按键
            if (event.getAction() == 1) { // 按下事件
                // 检查是否按下轮盘按键且轮盘未打开
                if (KeyBindings.OPEN_WHEEL.getKey().m_84873_() == event.getKey() && !wheelOpened && minecraft.f_91080_ == null) {
                    // 检查权限
                    if (ClientPermissionManager.hasPermission()) {
                        LOGGER.info("按下轮盘按键，打开轮盘");
                        TaldaZaScreen.open();
                        wheelOpened = true; // 标记轮盘已打开
                    } else {
                        LOGGER.info("用户无权使用命令轮盘");
                    }
                }
                
                // 检查配置按键
                if (KeyBindings.OPEN_CONFIG.m_90857_() && minecraft.f_91080_ == null) {
                    // 配置按键不需要权限检查
                    CommandConfigScreen.open();
                }
            } else if (event.getAction() == 0) { // 松开事件
                // 检查是否松开轮盘按键且轮盘已打开
                if (KeyBindings.OPEN_WHEEL.getKey().m_84873_() == event.getKey() && wheelOpened) {
                    LOGGER.info("松开轮盘按键，关闭轮盘");
                    
                    // 检查当前屏幕是否为命令轮盘屏幕
                    if (minecraft.f_91080_ instanceof TaldaZaScreen) {
                        // 关闭屏幕
                        minecraft.m_91152_(null);
                    }
                    
                    // 重置轮盘打开标记
                    wheelOpened = false;
                }
            }
        }
    }
}
