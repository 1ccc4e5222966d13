// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;

public abstract class AbstractClientPlayer extends Player {
    public AbstractClientPlayer(ClientLevel level, GameProfile gameProfile) {
        super(level, BlockPos.ZERO, 0.0f, gameProfile);
    }

    // the player's own modifier (speed, flying and effects are not simulated)
    public float getFieldOfViewModifier() {
        return 1.0f;
    }
}
