// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.client.multiplayer;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.player.Player;

// what the client does when the user presses or lets go of use: it tells the server (here its player's twin), then does the same itself
public class MultiPlayerGameMode {
    private final ServerPlayer server;

    public MultiPlayerGameMode(ServerPlayer server) {
        this.server = server;
    }

    public InteractionResult useItem(Player player, InteractionHand hand) {
        server.gameMode.useItem(server.level(), hand);
        return player.getItemInHand(hand).use(player.level(), player, hand).getResult();
    }

    public void releaseUsingItem(Player player) {
        server.releaseUsingItem();
        player.releaseUsingItem();
    }
}
