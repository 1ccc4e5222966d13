// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.client.gui.screens.inventory;

import net.minecraft.client.gui.screens.Screen;

public class SmithingScreen extends Screen {
}
