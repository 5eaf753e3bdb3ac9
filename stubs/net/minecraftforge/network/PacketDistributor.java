// Stand-in for Forge's packet targets: one player's client.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

import java.util.function.Supplier;

/**
 * Only PLAYER exists here; Forge offers more targets.
 */
public class PacketDistributor<T> {
    public static final PacketDistributor<ServerPlayer> PLAYER = new PacketDistributor<>();

    public record PacketTarget(Object player) {}

    public PacketTarget with(Supplier<T> input) {
        return new PacketTarget(input.get());
    }
}
