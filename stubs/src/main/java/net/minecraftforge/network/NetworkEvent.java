// Stand-in for Forge 47's NetworkEvent.Context: the stand-in host has one main thread, so queued
// work runs at once.
package net.minecraftforge.network;

import java.util.concurrent.CompletableFuture;

public class NetworkEvent {
    public static class Context {
        public CompletableFuture<Void> enqueueWork(Runnable work) {
            work.run();
            return CompletableFuture.completedFuture(null);
        }

        // The loopback delivers every packet to its handler at once; nothing reads the flag.
        public void setPacketHandled(boolean packetHandled) {
        }
    }
}
