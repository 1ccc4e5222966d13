// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level;

import java.util.List;

import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

/**
 * Declares these itself and extends only BlockGetter, unlike the game's LevelReader, which also
 * extends BlockAndTintGetter and CollisionGetter and gives many default methods.
 */
public interface LevelReader extends BlockGetter {
    LevelLightEngine getLightEngine();

    float getShade(Direction direction, boolean shade);

    List<VoxelShape> getEntityCollisions(Entity entity, AABB box);

    WorldBorder getWorldBorder();

    DimensionType dimensionType();

    FeatureFlagSet enabledFeatures();

    BiomeManager getBiomeManager();

    ChunkAccess getChunk(int x, int z, ChunkStatus status, boolean forceLoad);

    int getHeight(Heightmap.Types type, int x, int z);

    int getSeaLevel();

    int getSkyDarken();

    Holder<Biome> getUncachedNoiseBiome(int x, int y, int z);

    boolean hasChunk(int x, int z);

    boolean isClientSide();

    RegistryAccess registryAccess();
}
