/*
 * Plays client scenarios on one game shared by the whole class, so every test leaves before it
 * ends and turns permission checking off again after turning it on.
 */
package com.taldaza;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taldaza.client.ClientPermissionManager;
import com.taldaza.config.CommandConfig;
import com.taldaza.config.WheelCommand;
import com.taldaza.network.CommandExecutePacket;
import com.taldaza.network.NetworkHandler;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class ClientJobsTest {
    private static GamePlay game;

    @BeforeAll
    static void boot() throws Exception {
        game = new GamePlay();
    }

    @Test
    void loginTakesTheServerAnswerAndLogoutResetsIt() {
        game.play("/taldaza permission enable true", "join gina");
        // gina is not on the list, so the answer taken at login refuses her; after leave the
        // client is permitted again.
        assertFalse(ClientPermissionManager.hasPermission());
        game.play("leave");
        assertTrue(ClientPermissionManager.hasPermission());
        game.play("/taldaza permission enable false");
    }

    @Test
    void wheelShowsEnabledCommandsAndRunsTheOneUnderTheMouse() {
        // Clears the list so the wheel shows only the three entries added below; 342 is the wheel
        // key.
        CommandConfig.getCommands().clear();
        WheelCommand hidden = new WheelCommand("hidden", "/taldaza permission enable true", "");
        hidden.setEnabled(false);
        CommandConfig.addCommand(hidden);
        CommandConfig.addCommand(new WheelCommand("grant", "/taldaza permission grant erin", ""));
        CommandConfig.addCommand(new WheelCommand("status", "/taldaza permission status", ""));

        String refused = game.play("/taldaza permission enable true", "join erin", "press 342", "look", "release 342", "leave");
        // A refused player gets no wheel screen at all.
        assertTrue(refused.contains("screen none"));
        game.play("/taldaza permission enable false");

        // 单人游戏：作为玩家自己的命令执行，erin 不是OP，被拒绝
        String local = game.play("join erin local", "press 342", "move 200 200", "look", "click 200 200", "release 342", "look", "leave");
        // With the mouse at 200,200, the entry under it, grant, is drawn #FFFFFF and status
        // #CCCCCC, and the disabled hidden entry is not drawn.
        assertTrue(local.contains("grant @ 185,226 #FFFFFF") && local.contains("status @ 182,66 #CCCCCC") && !local.contains("hidden"), local);
        assertTrue(local.contains("[erin] Unknown or incomplete command: taldaza permission grant erin"), local);
        // Releasing 342 closes the wheel, so the last look ends with screen none.
        assertTrue(local.endsWith("screen none\n"), local);

        // 多人游戏：经数据包在服务器以玩家自己的权限等级执行，erin 是OP
        String remote = game.play("join erin op", "press 342", "click 200 200", "release 342", "leave");
        assertTrue(remote.contains("[erin] 已授予玩家 erin 使用命令轮盘的权限"), remote);
    }

    @Test
    void commandPacketRunsAtThePlayersOwnLevelOnlyForPermittedPlayers() {
        game.play("/taldaza permission enable true", "join hank");
        Runnable send = () -> NetworkHandler.sendToServer(new CommandExecutePacket("taldaza permission status"));
        // Before the grant the packet is dropped without a word; after it the command runs at
        // hank's own level 0 and is answered as an unknown command.
        assertFalse(GamePlay.capture(send).contains("[hank]"));
        game.play("/taldaza permission grant hank");
        assertTrue(GamePlay.capture(send).contains("[hank] Unknown or incomplete command: taldaza permission status"));
        game.play("leave", "/taldaza permission enable false");
    }
}
