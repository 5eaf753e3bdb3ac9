package com.taldaza;

import game.Game;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Boots the mod through the example in a new game folder, once per test class, and plays lines,
 * returning what they print.
 */
final class GamePlay {
    final Path folder;
    private final Game game;

    GamePlay() throws Exception {
        // Each instance gets a new temporary folder, so each test class starts with its own config
        // and world.
        folder = Files.createTempDirectory("taldaza");
        game = new Game(folder.toFile());
    }

    String play(String... lines) {
        return capture(() -> {
            for (String line : lines) {
                game.play(line);
            }
        });
    }

    static String capture(Runnable action) {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // UTF-8 on both ends keeps Chinese text intact; the old stream comes back even if a line
        // throws.
        System.setOut(new PrintStream(printed, true, StandardCharsets.UTF_8));
        try {
            action.run();
        } finally {
            System.setOut(out);
        }
        return printed.toString(StandardCharsets.UTF_8);
    }
}
