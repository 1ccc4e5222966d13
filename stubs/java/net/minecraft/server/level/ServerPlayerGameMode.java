// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.server.level;

import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;

// what the server does when the player presses use
public class ServerPlayerGameMode {
    private final ServerPlayer player;

    public ServerPlayerGameMode(ServerPlayer player) {
        this.player = player;
    }

    // use with the item in hand, pointing at no block
    public InteractionResult useItem(Level level, InteractionHand hand) {
        var stack = player.getItemInHand(hand);
        if(player.getCooldowns().isOnCooldown(stack.getItem())) {
            return InteractionResult.PASS;
        }
        var result = stack.use(level, player, hand);
        if(result.getObject() != stack) {
            player.setItemInHand(hand, result.getObject());
        }
        return result.getResult();
    }

    // use pointing at a block: first the block with the item, then the block alone, then the item on the block
    public InteractionResult useItemOn(Level level, InteractionHand hand, BlockHitResult hitResult) {
        var stack = player.getItemInHand(hand);
        var state = level.getBlockState(hitResult.getBlockPos());
        var withItem = state.useItemOn(stack, level, player, hand, hitResult);
        if(withItem.consumesAction()) {
            return withItem.result();
        }
        if(withItem == ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION && hand == InteractionHand.MAIN_HAND) {
            var withoutItem = state.useWithoutItem(level, player, hitResult);
            if(withoutItem.consumesAction()) {
                return withoutItem;
            }
        }
        return stack.isEmpty() ? InteractionResult.PASS : stack.useOn(new UseOnContext(player, hand, hitResult));
    }
}
