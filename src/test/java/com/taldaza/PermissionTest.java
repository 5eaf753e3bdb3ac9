/*
 * Checks the server side of the permission list through the /taldaza permission commands and
 * PermissionManager's static methods, on fresh servers over a temporary world. The mod is loaded
 * once for the class. PermissionManager keeps its state across server objects, so the tests
 * restart a server on the same folder to see what was saved.
 */
package com.taldaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.taldaza.server.permission.PermissionManager;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class PermissionTest {
    /**
     * JUnit gives each test method its own new directory, so saved state never carries over
     * between tests.
     */
    @TempDir
    Path world;

    @BeforeAll
    static void load() throws Exception {
        ModLoader.load();
    }

    private static MinecraftServer start(Path world) {
        MinecraftServer server = new MinecraftServer(world);
        server.start();
        return server;
    }

    private static ServerPlayer join(MinecraftServer server, String name, int opLevel) {
        ServerPlayer player = new ServerPlayer(server, name, opLevel);
        server.getPlayers().add(player);
        return player;
    }

    /**
     * Collects every message sent to the source and joins them with newlines; a command that says
     * nothing gives an empty string.
     */
    private static String run(MinecraftServer server, int level, String command) {
        List<String> said = new ArrayList<>();
        server.m_129892_().m_230957_(new CommandSourceStack(server, level, said::add), command);
        return String.join("\n", said);
    }

    @Test
    void permissionCommandsAnswerOperatorsOnly() {
        MinecraftServer server = start(world);
        join(server, "alice", 0);
        assertEquals("命令轮盘权限检查已启用", run(server, 2, "/taldaza permission enable true"));
        assertEquals("命令轮盘权限检查当前已启用", run(server, 2, "/taldaza permission status"));
        assertEquals("玩家 alice 没有权使用命令轮盘", run(server, 2, "/taldaza permission check alice"));
        assertEquals("已授予玩家 alice 使用命令轮盘的权限", run(server, 2, "/taldaza permission grant alice"));
        // A second grant or revoke of the same player gives its own already-done message rather
        // than repeating the change.
        assertEquals("玩家 alice 已经拥有使用命令轮盘的权限", run(server, 2, "/taldaza permission grant alice"));
        assertEquals("玩家 alice 有权使用命令轮盘", run(server, 2, "/taldaza permission check alice"));
        assertEquals("已撤销玩家 alice 使用命令轮盘的权限", run(server, 2, "/taldaza permission revoke alice"));
        assertEquals("玩家 alice 没有命令轮盘权限，无需撤销", run(server, 2, "/taldaza permission revoke alice"));
        assertEquals("命令轮盘权限检查已禁用", run(server, 2, "/taldaza permission enable false"));

        assertEquals("No player was found", run(server, 2, "/taldaza permission grant nobody"));
        // Level 1 is answered as if the command did not exist, while level 2 succeeds above.
        assertTrue(run(server, 1, "/taldaza permission status").startsWith("Unknown or incomplete command"));
    }

    @Test
    void grantRevokeAndEnableSaveAtOnceStopSavesAndARestartLoadsTheFile() {
        MinecraftServer server = start(world);
        // Starting a server alone writes the permission file.
        assertTrue(Files.exists(world.resolve("data/taldaza_permissions.dat")));
        // ivy 的 UUID 四个整数部分均为负数
        ServerPlayer ivy = join(server, "ivy", 0);
        run(server, 2, "/taldaza permission grant ivy");
        run(server, 2, "/taldaza permission enable true");

        // 只改内存不保存：重启后应从文件读回
        PermissionManager.revokePermission(ivy);
        PermissionManager.setPermissionCheckEnabled(false);
        // The file still holds the grant and checking on, so the restart brings both back despite
        // the in-memory changes.
        server = start(world);
        assertTrue(PermissionManager.isPermissionCheckEnabled());
        assertTrue(PermissionManager.hasPermission(ivy));

        join(server, "ivy", 0);
        run(server, 2, "/taldaza permission revoke ivy");
        run(server, 2, "/taldaza permission enable false");
        PermissionManager.grantPermission(ivy);
        PermissionManager.setPermissionCheckEnabled(true);
        server = start(world);
        assertFalse(PermissionManager.isPermissionCheckEnabled());
        // revokePermission returns false when ivy is not on the list, which shows that the saved
        // revoke was loaded.
        assertFalse(PermissionManager.revokePermission(ivy));

        // 关闭时保存
        PermissionManager.grantPermission(ivy);
        // Stopping saves the grant made in memory; the revoke after it is lost once the next start
        // loads the file.
        server.stop();
        PermissionManager.revokePermission(ivy);
        start(world);
        assertTrue(PermissionManager.revokePermission(ivy));

        // 另一个没有权限文件的世界：不沿用上一个世界的名单和开关
        PermissionManager.grantPermission(ivy);
        PermissionManager.setPermissionCheckEnabled(true);
        start(world.resolve("other"));
        assertFalse(PermissionManager.isPermissionCheckEnabled());
        // Nothing was saved in that folder, so the start clears the list and turns checking off.
        assertFalse(PermissionManager.revokePermission(ivy));
    }

    @Test
    void checkingOffLetsAllInThenOperatorsThenTheList() {
        MinecraftServer server = start(world);
        ServerPlayer operator = join(server, "olga", 2);
        ServerPlayer plain = join(server, "pete", 0);
        ServerPlayer listed = join(server, "quinn", 0);
        PermissionManager.grantPermission(listed);

        PermissionManager.setPermissionCheckEnabled(false);
        // With checking off a plain player passes; with it on, olga passes at operator level 2,
        // quinn by the list, and pete fails.
        assertTrue(PermissionManager.hasPermission(plain));
        PermissionManager.setPermissionCheckEnabled(true);
        assertTrue(PermissionManager.hasPermission(operator));
        assertFalse(PermissionManager.hasPermission(plain));
        assertTrue(PermissionManager.hasPermission(listed));
    }
}
