/*
 * Mod entry point: the constructor hooks commonSetup and clientSetup onto the mod event bus and
 * registers the instance with the Forge event bus. Common setup defers NetworkHandler.init through
 * enqueueWork, so it runs as queued work after the setup event rather than inside the handler;
 * makeResourceLocation builds identifiers under the mod's namespace.
 */
package com.taldaza;

import com.taldaza.network.NetworkHandler;
import com.mojang.logging.LogUtils;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.eventbus.api.IEventBus;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;
import net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

import org.slf4j.Logger;

@Mod(TaldaZa.MODID)
public class TaldaZa {
    public static final String MODID = "taldaza";
    private static final Logger LOGGER = LogUtils.getLogger();

    public TaldaZa() {
        LOGGER.info("CommandWheel模组正在初始化...");
        
        IEventBus modEventBus = FMLJavaModLoadingContext.get().getModEventBus();
        
        // 注册通用设置事件
        modEventBus.addListener(this::commonSetup);
        
        // 注册客户端设置事件
        modEventBus.addListener(this::clientSetup);
        
        // 注册到Forge事件总线
        MinecraftForge.EVENT_BUS.register(this);
    }

    private void commonSetup(final FMLCommonSetupEvent event) {
        LOGGER.info("TaldaZa: 执行通用初始化...");
        // enqueueWork runs the lambda later on the main thread instead of during the setup
        // dispatch, so network initialization happens in a serial context.
        event.enqueueWork(() -> {
            LOGGER.info("TaldaZa: 初始化网络系统...");
            NetworkHandler.init();
        });
    }

    private void clientSetup(final FMLClientSetupEvent event) {
        LOGGER.info("TaldaZa: 执行客户端初始化...");
    }
    
    // 以本模组命名空间创建ResourceLocation
    public static ResourceLocation makeResourceLocation(String path) {
        // Example: makeResourceLocation("wheel") yields taldaza:wheel, since MODID supplies the
        // namespace.
        return new ResourceLocation(MODID, path);
    }
}
