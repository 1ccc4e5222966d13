// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level.block.entity;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.block.state.BlockState;

public class SculkSensorBlockEntity extends BlockEntity {
    private int lastVibrationFrequency;
    private long lastVibrationTime;

    public SculkSensorBlockEntity(BlockPos pos, BlockState state) {
        super(BlockEntityType.SCULK_SENSOR, pos, state);
    }

    public int getLastVibrationFrequency() {
        return lastVibrationFrequency;
    }

    public long getLastVibrationTime() {
        return lastVibrationTime;
    }

    // a vibration heard: its frequency (1 to 15) comes from what made it
    public void setLastVibrationFrequency(int frequency) {
        this.lastVibrationFrequency = frequency;
        this.lastVibrationTime = level.getGameTime();
        this.setChanged();
    }
}
