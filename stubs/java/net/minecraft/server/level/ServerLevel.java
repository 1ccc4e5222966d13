// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.server.level;

import net.minecraft.core.BlockPos;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

import standin.loader.Client;

public class ServerLevel extends Level {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server) {
        super(false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() {
        return server;
    }

    @Override
    public RegistryAccess registryAccess() {
        return server.registryAccess();
    }

    // a client that runs here gets the blocks that change, and the entities the level adds and removes
    @Override
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
        Client.blockChanged(this, pos);
    }

    @Override
    public boolean addFreshEntity(Entity entity) {
        var added = super.addFreshEntity(entity);
        if(added) {
            Client.added(entity);
        }
        return added;
    }

    @Override
    public void removeEntity(Entity entity) {
        super.removeEntity(entity);
        Client.removed(entity);
    }
}
