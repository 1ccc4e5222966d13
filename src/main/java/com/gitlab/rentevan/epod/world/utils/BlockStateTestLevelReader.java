/*
 * A LevelReader that answers block-state and fluid-state queries at one position from a supplied
 * BlockState. Every other call is forwarded unchanged to the wrapped reader. Callers can then ask
 * how a state would behave at a position without placing it in the world.
 */
package com.gitlab.rentevan.epod.world.utils;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Delegates to another reader, but reports the given block state at the given position.
 */
public class BlockStateTestLevelReader implements LevelReader
{
    /**
     * Every override except getBlockState and getFluidState forwards to this reader.
     */
    private final LevelReader reader;
    private final BlockPos blockPos;
    private final BlockState blockState;

    /**
     * The constructor is private, so instances come from the static factory.
     */
    private BlockStateTestLevelReader(LevelReader reader, BlockPos blockPos, BlockState blockState)
    {
        this.reader = reader;
        this.blockPos = blockPos;
        this.blockState = blockState;
    }

    public static BlockStateTestLevelReader from(LevelReader reader, BlockPos blockPos, BlockState blockState)
    {
        return new BlockStateTestLevelReader(reader, blockPos, blockState);
    }

    @Override
    public LevelLightEngine getLightEngine() {
        return this.reader.getLightEngine();
    }

    @Override
    public float getShade(Direction direction, boolean shade) {
        return this.reader.getShade(direction, shade);
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return this.reader.getBlockEntity(pos);
    }

    @Override
    public BlockState getBlockState(BlockPos blockPos) {
        // BlockPos equality compares coordinates, so any position object with the same x, y and z
        // gets the supplied state.
        return this.blockPos.equals(blockPos) ? this.blockState : this.reader.getBlockState(blockPos);
    }

    @Override
    public FluidState getFluidState(BlockPos blockPos) {
        // The fluid at the overridden position is taken from the supplied state itself, so a state
        // carrying a fluid reports that fluid there.
        return this.blockPos.equals(blockPos) ? this.blockState.getFluidState() : this.reader.getFluidState(blockPos);
    }

    @Override
    public List<VoxelShape> getEntityCollisions(Entity entity, AABB box) {
        return this.reader.getEntityCollisions(entity, box);
    }

    @Override
    public WorldBorder getWorldBorder() {
        return this.reader.getWorldBorder();
    }

    @Override
    public DimensionType dimensionType() {
        return this.reader.dimensionType();
    }

    @Override
    public FeatureFlagSet enabledFeatures() {
        return this.reader.enabledFeatures();
    }

    @Override
    public BiomeManager getBiomeManager() {
        return this.reader.getBiomeManager();
    }

    @Override
    public ChunkAccess getChunk(int x, int z, ChunkStatus status, boolean forceLoad) {
        return this.reader.getChunk(x, z, status, forceLoad);
    }

    @Override
    public int getHeight(Heightmap.Types types, int x, int z) {
        return this.reader.getHeight(types, x, z);
    }

    @Override
    public int getSeaLevel() {
        return this.reader.getSeaLevel();
    }

    @Override
    public int getSkyDarken() {
        return this.reader.getSkyDarken();
    }

    @Override
    public Holder<Biome> getUncachedNoiseBiome(int x, int y, int z) {
        return this.reader.getUncachedNoiseBiome(x, y, z);
    }

    @Override
    public boolean hasChunk(int x, int z) {
        return this.reader.hasChunk(x, z);
    }

    @Override
    public boolean isClientSide() {
        return this.reader.isClientSide();
    }

    @Override
    public RegistryAccess registryAccess() {
        return this.reader.registryAccess();
    }
}
