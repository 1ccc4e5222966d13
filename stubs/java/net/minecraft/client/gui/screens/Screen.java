// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;

public class Screen {
    public static boolean hasControlDown() {
        return Minecraft.getInstance().keyboardHandler.isControlDown();
    }
}
