// Stand-in for Forge's network event: the context a packet handler gets.
package net.minecraftforge.network;

import net.minecraft.server.level.ServerPlayer;

public class NetworkEvent {
    public static class Context {
        private final ServerPlayer sender;
        private boolean packetHandled;

        public Context(ServerPlayer sender) {
            this.sender = sender;
        }

        // 客户端与服务器同在一个线程中，工作立即执行
        public void enqueueWork(Runnable work) {
            // Returns nothing, where Forge returns a future.
            work.run();
        }

        // 发往服务器时为发送者，发往客户端时为 null
        public ServerPlayer getSender() {
            return sender;
        }

        public void setPacketHandled(boolean packetHandled) {
            this.packetHandled = packetHandled;
        }
    }
}
