// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.client;

// the keys the player holds down
public class KeyboardHandler {
    private boolean controlDown;

    public boolean isControlDown() {
        return controlDown;
    }

    public void setControlDown(boolean controlDown) {
        this.controlDown = controlDown;
    }
}
