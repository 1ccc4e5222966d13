// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.network;

// The real one also carries the registries; nothing here reads them.
public class RegistryFriendlyByteBuf extends FriendlyByteBuf {
    public RegistryFriendlyByteBuf() {
    }
}
