// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.inventory;

public final class MenuType<T> {
    public static final MenuType<SmithingMenu> SMITHING = new MenuType<>();
}
