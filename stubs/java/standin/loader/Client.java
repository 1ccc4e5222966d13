// Stand-in loader: the game client of a single-player start.
package standin.loader;

import dev.architectury.event.events.client.ClientTickEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

public final class Client {
    // the client's level and player: the player has the id of its twin on the server
    static void start(MinecraftServer server, ServerPlayer player) {
        var mc = Minecraft.getInstance();
        mc.level = new ClientLevel(server.registryAccess());
        mc.player = new LocalPlayer(mc.level, player.getGameProfile());
        mc.player.setId(player.getId());
        mc.level.addFreshEntity(mc.player);
    }

    // one client tick: the tick event, then the client level
    static void tick() {
        var mc = Minecraft.getInstance();
        if(mc.level != null) {
            ClientTickEvent.CLIENT_PRE.invoker().tick(mc);
            mc.level.tick();
        }
    }

    private Client() {}
}
