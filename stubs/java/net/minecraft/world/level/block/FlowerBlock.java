// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

// a plant: it only stands on dirt or grass
public class FlowerBlock extends Block {
    public FlowerBlock(BlockBehaviour.Properties properties) {
        super(properties.noCollission());
    }

    @Override
    protected MapCodec<? extends Block> codec() {
        return simpleCodec(FlowerBlock::new);
    }

    @Override
    protected VoxelShape getShape(BlockState state, BlockGetter level, BlockPos pos, CollisionContext context) {
        return Shapes.box(0.3125, 0.0, 0.3125, 0.6875, 0.625, 0.6875);
    }

    @Override
    protected boolean canSurvive(BlockState state, LevelReader level, BlockPos pos) {
        var below = level.getBlockState(pos.below());
        // Only dirt and grass blocks count here; Minecraft also accepts the other blocks in its
        // dirt tag, and farmland.
        return below.is(Blocks.DIRT) || below.is(Blocks.GRASS_BLOCK);
    }
}
