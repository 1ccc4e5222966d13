// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.item;

import net.minecraft.world.InteractionResult;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.block.Block;

public class BlockItem extends Item {
    private final Block block;

    public BlockItem(Block block, Item.Properties properties) {
        super(properties);
        this.block = block;
        BY_BLOCK.put(block, this);
    }

    public Block getBlock() {
        return block;
    }

    @Override
    public String getDescriptionId() {
        return block.getDescriptionId();
    }

    @Override
    public InteractionResult useOn(UseOnContext context) {
        return place(new BlockPlaceContext(context));
    }

    // the block's placement state at the clicked position, if it can stand there
    public InteractionResult place(BlockPlaceContext context) {
        var level = context.getLevel();
        var pos = context.getClickedPos();
        if(!level.getBlockState(pos).canBeReplaced()) {
            return InteractionResult.FAIL;
        }
        var state = block.getStateForPlacement(context);
        if(state == null || !state.canSurvive(level, pos) || !level.setBlock(pos, state, 11)) {
            return InteractionResult.FAIL;
        }
        // The stack shrinks even for creative players, while Minecraft leaves it whole in creative
        // mode.
        context.getItemInHand().shrink(1);
        return InteractionResult.sidedSuccess(level.isClientSide);
    }
}
