/*
 * Loads the mod and checks what it registered: exactly three packet types on the channel, key
 * mappings that count presses of 342 and 74, and a /taldaza command added when
 * RegisterCommandsEvent is posted on the Forge bus.
 */
package com.taldaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.CommandDispatcher;
import com.taldaza.client.KeyBindings;
import com.taldaza.network.CommandExecutePacket;
import com.taldaza.network.NetworkHandler;
import com.taldaza.network.PermissionRequestPacket;
import com.taldaza.network.PermissionResponsePacket;

import java.util.Set;

import net.minecraft.client.KeyMapping;
import net.minecraft.commands.CommandSourceStack;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.Test;

class ModLoadingTest {
    @Test
    void loadingRegistersPacketsKeysAndSubscribersOnTheirBuses() throws Exception {
        ModLoader.load();
        assertEquals(Set.of(PermissionResponsePacket.class, PermissionRequestPacket.class, CommandExecutePacket.class),
                NetworkHandler.CHANNEL.getMessageTypes());

        // 按键映射经模组总线注册后，按下才会被计数
        KeyMapping.click(342);
        KeyMapping.click(74);
        // One click counts once: the first consume gives true, the second false.
        assertTrue(KeyBindings.OPEN_WHEEL.m_90857_());
        assertFalse(KeyBindings.OPEN_WHEEL.m_90857_());
        assertTrue(KeyBindings.OPEN_CONFIG.m_90857_());

        // 服务器事件处理器在Forge总线上：命令注册事件带来 /taldaza
        CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
        // Runs with no server and a level-4 source that drops messages; there is no leading slash,
        // as the dispatcher is called directly, and status returns 1.
        assertEquals(1, dispatcher.execute("taldaza permission status", new CommandSourceStack(null, 4, message -> { })));
    }
}
