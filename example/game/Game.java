/*
 * Drives the mod without a real game: the constructor loads the mod, creates the client on the
 * game folder and starts a server on its world subfolder, and main then feeds standard input to
 * play until play returns false. play picks an action by the first space-separated word and hands
 * mouse, scroll and type lines to whichever screen is open. join and leave set up and clear the
 * server player, local player and level around Forge's login and logout events, and the mouse
 * position and joined player persist between lines.
 */
package game;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.multiplayer.ClientPacketListener;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.client.event.InputEvent;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.fml.ModLoader;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.List;

/**
 * The example: plays the game's part for the mod. It loads the mod, starts the server on
 * <game>/world and reads lines from standard input (see README.md) until "stop" or the end.
 */
public class Game {
    private final Minecraft minecraft;
    private final MinecraftServer server;
    private ServerPlayer player;
    private int mouseX;
    private int mouseY;

    public Game(File gameDirectory) throws Exception {
        ModLoader.load();
        minecraft = new Minecraft(gameDirectory);
        server = new MinecraftServer(new File(gameDirectory, "world").toPath());
        server.start();
        System.out.println("window " + Minecraft.WIDTH + "x" + Minecraft.HEIGHT);
    }

    public static void main(String[] args) throws Exception {
        Game game = new Game(new File(args.length > 0 ? args[0] : "run"));
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        // All work is in the condition: each trimmed line is played, and the loop ends at end of
        // input or once play returns false for stop.
        while ((line = in.readLine()) != null && game.play(line.trim())) {
        }
        // A null line means input ended without stop, so stop is played here to stop the server;
        // after an explicit stop the line is not null and stop is not played twice.
        if (line == null) {
            game.play("stop");
        }
    }

    /** Plays one line; false once the game has stopped. */
    public boolean play(String line) {
        // An empty line splits to one empty word, falls to the default branch and prints nothing;
        // two spaces in a row give an empty word and shift the argument positions.
        String[] words = line.split(" ");
        // Read before the switch, so a click goes to the screen that was open when the line began.
        Screen screen = minecraft.f_91080_;
        switch (words[0]) {
            case "join" -> join(words[1], List.of(words).contains("op"), List.of(words).contains("local"));
            case "leave" -> leave();
            // substring(5) drops chat and its space, then trim and removing one leading slash turn
            // chat /time set into time set, sent through the local player's listener, so a player
            // must have joined.
            case "chat" -> minecraft.f_91074_.f_108617_.m_246623_(line.substring(5).trim().replaceFirst("^/", ""));
            case "press", "release" -> key(Integer.parseInt(words[1]), words[0].equals("press") ? 1 : 0);
            case "move", "click" -> {
                mouseX = Integer.parseInt(words[1]);
                mouseY = Integer.parseInt(words[2]);
                render();
                if (words[0].equals("click") && screen != null) {
                    screen.m_6375_(mouseX, mouseY, 0);
                }
            }
            case "scroll" -> {
                if (screen != null) {
                    screen.m_6050_(Integer.parseInt(words[1]), Integer.parseInt(words[2]), Double.parseDouble(words[3]));
                }
            }
            case "type" -> {
                if (screen != null) {
                    // Every character after type and its space is sent, spaces included: type
                    // followed by two spaces sends one space, and GamePlay does not trim its
                    // lines.
                    for (char character : line.substring(5).toCharArray()) {
                        screen.m_5534_(character, 0);
                    }
                }
            }
            case "look" -> look();
            case "stop" -> {
                server.stop();
                return false;
            }
            default -> {
                if (line.startsWith("/")) {
                    server.m_129892_().m_230957_(server.createCommandSourceStack(), line);
                } else if (!line.isEmpty()) {
                    System.out.println("unknown line: " + line);
                }
            }
        }
        return true;
    }

    private void join(String name, boolean op, boolean local) {
        player = new ServerPlayer(server, name, op ? 4 : 0);
        server.getPlayers().add(player);
        minecraft.localServer = local;
        minecraft.f_91074_ = new LocalPlayer(new ClientPacketListener(player));
        minecraft.f_91073_ = new ClientLevel();
        // Posted after the player and level are set, so login handlers find them in place.
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingIn());
    }

    private void leave() {
        // Posted before the player and level are cleared, so logout handlers can still reach them.
        MinecraftForge.EVENT_BUS.post(new ClientPlayerNetworkEvent.LoggingOut());
        minecraft.f_91073_ = null;
        minecraft.f_91074_ = null;
        server.getPlayers().remove(player);
    }

    // 按下时游戏先为该键的映射计数，屏幕打开时 Escape 关闭屏幕，然后发布按键事件
    private void key(int key, int action) {
        if (action == 1) {
            KeyMapping.click(key);
            if (key == 256 && minecraft.f_91080_ != null) {
                minecraft.f_91080_.m_7379_();
            }
        }
        MinecraftForge.EVENT_BUS.post(new InputEvent.Key(key, action));
    }

    private GuiGraphics render() {
        // A new frame on each call, so look prints only what this render drew; with no screen open
        // the frame stays empty.
        GuiGraphics frame = new GuiGraphics();
        if (minecraft.f_91080_ != null) {
            minecraft.f_91080_.m_88315_(frame, mouseX, mouseY, 0);
        }
        return frame;
    }

    private void look() {
        GuiGraphics frame = render();
        System.out.println("screen " + (minecraft.f_91080_ == null ? "none" : minecraft.f_91080_.getClass().getSimpleName()));
        for (GuiGraphics.Text text : frame.drawn) {
            System.out.printf("  %s @ %d,%d #%06X%n", text.text(), text.x(), text.y(), text.color());
        }
    }
}
