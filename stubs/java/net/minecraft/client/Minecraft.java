// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.client;

import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.player.LocalPlayer;

// the game client: its player, level, open screen and keyboard
public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    public final KeyboardHandler keyboardHandler = new KeyboardHandler();
    public LocalPlayer player;
    public ClientLevel level;
    public Screen screen;

    public static Minecraft getInstance() {
        return INSTANCE;
    }
}
