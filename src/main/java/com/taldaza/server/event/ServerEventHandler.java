/*
 * Ties the permission store to the server lifecycle on the Forge event bus. State is loaded from
 * the world's data folder once the server has started and written back when it begins stopping.
 * The taldaza command tree is registered whenever commands are registered.
 */
package com.taldaza.server.event;

import com.taldaza.server.command.TaldaZaCommand;
import com.taldaza.server.permission.PermissionManager;
import com.mojang.logging.LogUtils;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "taldaza")
public class ServerEventHandler {
    private static final Logger LOGGER = LogUtils.getLogger();
    
    @SubscribeEvent
    public static void onServerStarted(ServerStartedEvent event) {
        LOGGER.info("TaldaZa: 服务器已启动，初始化权限系统...");
        MinecraftServer server = event.getServer();
        PermissionManager.init(server);
    }
    
    @SubscribeEvent
    public static void onServerStopping(ServerStoppingEvent event) {
        LOGGER.info("TaldaZa: 服务器即将关闭，保存权限数据...");
        MinecraftServer server = event.getServer();
        PermissionManager.savePermissions(server);
    }
    
    /**
     * Commands can be registered before onServerStarted loads the file; until then checks see the
     * defaults, checking off and an empty list.
     */
    @SubscribeEvent
    public static void onRegisterCommands(RegisterCommandsEvent event) {
        LOGGER.info("TaldaZa: 注册服务器命令...");
        TaldaZaCommand.register(event.getDispatcher());
    }
}
