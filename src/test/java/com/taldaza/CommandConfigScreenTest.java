/*
 * Drives the config screen opened by key 74 with clicks at fixed coordinates, so each position
 * depends on the screen's layout, and checks config/taldaza.json after every step. The first
 * test's steps build on each other: four entries at start, one deleted, one added, six added
 * directly and ten saved on close.
 */
package com.taldaza;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.taldaza.config.CommandConfig;
import com.taldaza.config.WheelCommand;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

class CommandConfigScreenTest {
    private static GamePlay game;
    private static Path file;

    @BeforeAll
    static void boot() throws Exception {
        game = new GamePlay();
        file = game.folder.resolve("config/taldaza.json");
    }

    /**
     * Reads the file again on each call, so assertions see only what reached the disk.
     */
    private static List<WheelCommand> saved() throws IOException {
        return new Gson().fromJson(Files.readString(file), new TypeToken<List<WheelCommand>>(){}.getType());
    }

    @Test
    void configScreenTogglesEditsDeletesAddsScrollsAndSavesOnClose() throws IOException {
        String shown = game.play("join ivy", "press 74", "look");
        assertTrue(shown.contains("screen CommandConfigScreen") && shown.contains("返回出生点 @ 40,115"), shown);
        assertEquals(4, saved().size());

        game.play("click 250 45");
        assertFalse(saved().get(0).isEnabled());
        // Opens the second entry, appends ! to its name and saves.
        game.play("click 295 70", "type !", "click 150 230");
        assertEquals("时间设为夜晚!", saved().get(1).getName());
        game.play("click 330 120");
        assertEquals(3, saved().size());
        game.play("click 200 280", "type Status", "click 200 130", "type /taldaza permission status", "click 150 230");
        assertEquals("/taldaza permission status", saved().get(3).getCommand());

        // 超过 8 行时可滚动
        game.play("press 256");
        // Four entries plus these six make ten, more than the eight rows shown.
        for (int i = 0; i < 6; i++) {
            CommandConfig.addCommand(new WheelCommand("n" + i, "/taldaza permission status", ""));
        }
        String scrolled = game.play("press 74", "scroll 100 100 -1", "look");
        // Rows are 25 apart: after scrolling by one, n4, the ninth entry, sits on the eighth row,
        // at 40 + 7 × 25 = 215.
        assertTrue(scrolled.contains("时间设为夜晚! @ 40,40") && scrolled.contains("n4 @ 40,215"), scrolled);

        // With the file gone, closing with 256 writes all ten entries again, which shows that
        // saving happens on close.
        Files.delete(file);
        assertTrue(game.play("press 256", "look", "leave").contains("screen none"));
        assertEquals(10, saved().size());

        // 手工改坏的配置文件：记录错误，界面照常打开
        Files.writeString(file, "[{\"name\": ");
        assertTrue(game.play("join ivy", "press 74", "look").contains("screen CommandConfigScreen"));
        game.play("press 256", "leave");
    }

    @Test
    void blankNameOrCommandIsRefusedAndTheDialogStays() throws IOException {
        game.play("join ivy", "press 74");
        // Counted at run time, so this test holds in whichever order the tests run.
        int entries = saved().size();
        // type followed by two spaces enters a single space, a blank name.
        String blankName = game.play("click 200 280", "type  ", "click 200 130", "type /taldaza permission status", "click 150 230", "look");
        assertTrue(blankName.contains("screen AddEditCommandScreen") && blankName.contains("Description @ 0,175"), blankName);
        String blankCommand = game.play("press 256", "press 74", "click 200 280", "type Status", "click 150 230", "look");
        assertTrue(blankCommand.contains("screen AddEditCommandScreen"), blankCommand);
        assertEquals(entries, saved().size());
        game.play("press 256", "leave");
    }
}
