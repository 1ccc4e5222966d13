// Stand-in for Architectury API 13: only what EPOD calls.
package dev.architectury.event.events.client;

import dev.architectury.event.Event;

import net.minecraft.client.Minecraft;

public interface ClientTickEvent {
    Event<Client> CLIENT_PRE = Event.of(Client.class);

    @FunctionalInterface
    interface Client {
        void tick(Minecraft instance);
    }
}
