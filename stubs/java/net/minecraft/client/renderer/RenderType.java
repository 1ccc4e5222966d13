// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.client.renderer;

public record RenderType(String name) {
    private static final RenderType DEBUG_QUADS = new RenderType("debug_quads");

    public static RenderType debugQuads() {
        return DEBUG_QUADS;
    }
}
