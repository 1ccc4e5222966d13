// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.server;

import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntityType;

// fills the built-in registries with the game's own content before any mod loads
public final class Bootstrap {
    private static boolean done;

    public static synchronized void bootStrap() {
        if(!done) {
            done = true;
            for(var content : new Object[] { Blocks.AIR, Items.AIR, EntityType.PLAYER, BlockEntityType.SCULK_SENSOR, SoundEvents.COMPARATOR_CLICK, DataComponents.ITEM_NAME }) {
                java.util.Objects.requireNonNull(content);
            }
        }
    }

    private Bootstrap() {}
}
