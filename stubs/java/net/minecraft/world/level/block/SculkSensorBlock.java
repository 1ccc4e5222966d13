// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level.block;

import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.SculkSensorBlockEntity;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;

// while active after a vibration, its comparator output is that vibration's frequency
public class SculkSensorBlock extends BaseEntityBlock {
    public static final int ACTIVE_TICKS = 30;

    public SculkSensorBlock(BlockBehaviour.Properties properties) {
        super(properties);
    }

    @Override
    protected MapCodec<? extends BaseEntityBlock> codec() {
        return simpleCodec(SculkSensorBlock::new);
    }

    @Override
    protected RenderShape getRenderShape(BlockState state) {
        return RenderShape.MODEL;
    }

    @Override
    public BlockEntity newBlockEntity(BlockPos pos, BlockState state) {
        return new SculkSensorBlockEntity(pos, state);
    }

    @Override
    protected boolean hasAnalogOutputSignal(BlockState state) {
        return true;
    }

    @Override
    protected int getAnalogOutputSignal(BlockState state, Level level, BlockPos pos) {
        // Active here means at most 30 ticks since the last vibration, where Minecraft checks the
        // block state's active phase.
        return level.getBlockEntity(pos) instanceof SculkSensorBlockEntity sensor
            && level.getGameTime() - sensor.getLastVibrationTime() <= ACTIVE_TICKS ? sensor.getLastVibrationFrequency() : 0;
    }
}
