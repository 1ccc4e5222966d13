// Stand-in for Architectury API 13: only what EPOD calls.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import net.minecraft.server.MinecraftServer;

public interface LifecycleEvent {
    Event<Runnable> SETUP = Event.of(Runnable.class);
    Event<ServerState> SERVER_STARTING = Event.of(ServerState.class);

    @FunctionalInterface
    interface ServerState {
        void stateChanged(MinecraftServer server);
    }
}
