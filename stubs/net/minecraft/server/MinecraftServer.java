// Stand-in for the game's server: a world folder, the commands, a console source and the players
// online. Start and stop post the server events that Forge posts.
package net.minecraft.server;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.level.storage.LevelResource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.RegisterCommandsEvent;
import net.minecraftforge.event.server.ServerStartedEvent;
import net.minecraftforge.event.server.ServerStoppingEvent;

import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class MinecraftServer {
    private final Path worldFolder;
    private final Commands commands = new Commands();
    private final List<ServerPlayer> players = new ArrayList<>();

    public MinecraftServer(Path worldFolder) {
        this.worldFolder = worldFolder;
    }

    /**
     * Only the started and stopping events are posted, while Forge also posts about-to-start and
     * starting events before them and a stopped event after stopping.
     */
    public void start() {
        MinecraftForge.EVENT_BUS.post(new RegisterCommandsEvent(commands.getDispatcher()));
        MinecraftForge.EVENT_BUS.post(new ServerStartedEvent(this));
    }

    public void stop() {
        MinecraftForge.EVENT_BUS.post(new ServerStoppingEvent(this));
    }

    // 世界目录下的路径
    public Path m_129843_(LevelResource resource) {
        return worldFolder.resolve(resource.getId());
    }

    public Commands m_129892_() {
        return commands;
    }

    // 控制台：权限等级 4
    public CommandSourceStack createCommandSourceStack() {
        return new CommandSourceStack(this, 4, message -> System.out.println(message));
    }

    public List<ServerPlayer> getPlayers() {
        return players;
    }
}
