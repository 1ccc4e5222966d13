// Stand-in for Architectury API 13: only what EPOD calls.
package dev.architectury.event.events.common;

import dev.architectury.event.Event;

import net.minecraft.server.MinecraftServer;

public interface TickEvent {
    Event<Server> SERVER_PRE = Event.of(Server.class);

    @FunctionalInterface
    interface Server {
        void tick(MinecraftServer server);
    }
}
