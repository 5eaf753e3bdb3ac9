/*
 * Declares the two client key mappings, one for the command wheel and one for the config screen,
 * and registers both when the mod bus fires RegisterKeyMappingsEvent; ClientEventHandler compares
 * incoming key events against these same objects.
 */
package com.taldaza.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.client.settings.KeyConflictContext;
import net.minecraftforge.client.settings.KeyModifier;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "taldaza", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
@OnlyIn(Dist.CLIENT)
public class KeyBindings {
    // 命令轮盘按键绑定，默认按键为“左Alt”
    public static final KeyMapping OPEN_WHEEL = new KeyMapping(
            "key.taldaza.open",
            KeyConflictContext.IN_GAME,
            KeyModifier.NONE,
            InputConstants.Type.KEYSYM,
            342,
            "taldaza.category"
    );

    // 配置界面按键绑定
    public static final KeyMapping OPEN_CONFIG = new KeyMapping(
            "key.taldaza.config",
            KeyConflictContext.IN_GAME,
            KeyModifier.NONE,
            InputConstants.Type.KEYSYM,
            74, // 默认J键
            "taldaza.category"
    );

    /**
     * 注册所有按键绑定。
     */
    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(OPEN_WHEEL);
        event.register(OPEN_CONFIG);
    }
}
