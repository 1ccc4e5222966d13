// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.util.profiling.ProfilerFiller;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.targeting.TargetingConditions;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.biome.BiomeManager;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.border.WorldBorder;
import net.minecraft.world.level.chunk.ChunkAccess;
import net.minecraft.world.level.chunk.ChunkSource;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.chunk.status.ChunkStatus;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.lighting.LevelLightEngine;
import net.minecraft.world.level.material.FluidState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.shapes.VoxelShape;

// a level of chunks that are made empty when first asked for
public abstract class Level implements LevelReader {
    public final boolean isClientSide;
    public final RandomSource random = RandomSource.create();
    private final DimensionType dimensionType = new DimensionType(-64, 384);
    private final Map<Long, LevelChunk> chunks = new HashMap<>();
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final List<Player> players = new ArrayList<>();
    private final List<PlayedSound> playedSounds = new ArrayList<>();
    private final ChunkSource chunkSource = new ChunkSource();
    private final ProfilerFiller profiler = new ProfilerFiller();
    private final WorldBorder worldBorder = new WorldBorder();
    private long gameTime;

    public record PlayedSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {}

    protected Level(boolean isClientSide) {
        this.isClientSide = isClientSide;
    }

    public abstract MinecraftServer getServer();

    @Override
    public abstract RegistryAccess registryAccess();

    @Override
    public boolean isClientSide() {
        return isClientSide;
    }

    public long getGameTime() {
        return gameTime;
    }

    public RandomSource getRandom() {
        return random;
    }

    public ProfilerFiller getProfiler() {
        return profiler;
    }

    public ChunkSource getChunkSource() {
        return chunkSource;
    }

    public int getMinBuildHeight() {
        return dimensionType.minY();
    }

    public int getSectionsCount() {
        return dimensionType.height() >> 4;
    }

    public int getSectionIndex(int y) {
        return (y >> 4) - (getMinBuildHeight() >> 4);
    }

    public boolean isOutsideBuildHeight(BlockPos pos) {
        return pos.getY() < getMinBuildHeight() || pos.getY() >= getMinBuildHeight() + dimensionType.height();
    }

    public LevelChunk getChunkAt(BlockPos pos) {
        return getChunk(pos.getX() >> 4, pos.getZ() >> 4);
    }

    public LevelChunk getChunk(int x, int z) {
        return chunks.computeIfAbsent(BlockPos.asLong(x, 0, z), k -> new LevelChunk(this, new LevelChunk.ChunkPos(x, z)));
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return isOutsideBuildHeight(pos) ? Blocks.VOID_AIR.defaultBlockState() : getChunkAt(pos).getBlockState(pos);
    }

    @Override
    public FluidState getFluidState(BlockPos pos) {
        return getBlockState(pos).getFluidState();
    }

    @Override
    public BlockEntity getBlockEntity(BlockPos pos) {
        return isOutsideBuildHeight(pos) ? null : getChunkAt(pos).getBlockEntity(pos, LevelChunk.EntityCreationType.IMMEDIATE);
    }

    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if(isOutsideBuildHeight(pos)) {
            return false;
        }
        var old = getChunkAt(pos).setBlockState(pos, state, false);
        if(old == null) {
            return false;
        }
        // The UPDATE_NEIGHBORS bit is ignored here, so no neighbour, shape or comparator updates
        // follow. Minecraft's setBlock does these for that bit.
        if((flags & Block.UPDATE_CLIENTS) != 0) {
            sendBlockUpdated(pos, old, state, flags);
        }
        onBlockStateChange(pos, old, state);
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) {
        return setBlock(pos, state, Block.UPDATE_ALL);
    }

    // what clients see of a block change; a level with no client watching has nothing to do
    public void sendBlockUpdated(BlockPos pos, BlockState oldState, BlockState newState, int flags) {
    }

    public void setBlocksDirty(BlockPos pos, BlockState oldState, BlockState newState) {
    }

    /**
     * This is empty here, while Minecraft's blockUpdated notifies the neighbours of the position.
     */
    public void blockUpdated(BlockPos pos, Block block) {
    }

    /**
     * This is empty here, while Minecraft tells comparators next to the position that the output
     * signal changed.
     */
    public void updateNeighbourForOutputSignal(BlockPos pos, Block block) {
    }

    public void onBlockStateChange(BlockPos pos, BlockState oldState, BlockState newState) {
    }

    /**
     * This only records the sound in a list that tests can read back, where Minecraft broadcasts
     * it to the nearby players other than except.
     */
    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(new PlayedSound(except, pos, sound, source, volume, pitch));
    }

    public List<PlayedSound> getPlayedSounds() {
        return playedSounds;
    }

    public boolean addFreshEntity(Entity entity) {
        if(entity.isRemoved() || entities.containsKey(entity.getId())) {
            return false;
        }
        entities.put(entity.getId(), entity);
        if(entity instanceof Player player) {
            players.add(player);
        }
        return true;
    }

    public void removeEntity(Entity entity) {
        entities.remove(entity.getId());
        players.remove(entity);
    }

    public Entity getEntity(int id) {
        return entities.get(id);
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> predicate) {
        return entities.values().stream()
            .filter(e -> e != except && e.getBoundingBox().intersects(box) && predicate.test(e))
            .toList();
    }

    public List<? extends Player> players() {
        return players;
    }

    public List<Player> getNearbyPlayers(TargetingConditions conditions, LivingEntity source, AABB box) {
        return players.stream()
            .filter(p -> box.contains(p.getX(), p.getY(), p.getZ()) && conditions.test(source, p))
            .toList();
    }

    // one game tick: entities, then block entities
    @SuppressWarnings({ "unchecked", "rawtypes" })
    public void tick() {
        gameTime++;
        for(var entity : List.copyOf(entities.values())) {
            if(!entity.isRemoved()) {
                entity.tickCount++;
                entity.tick();
            }
        }
        for(var chunk : List.copyOf(chunks.values())) {
            for(var blockEntity : List.copyOf(chunk.getBlockEntities())) {
                var pos = blockEntity.getBlockPos();
                var state = getBlockState(pos);
                if(!blockEntity.isRemoved() && state.getBlock() instanceof EntityBlock block) {
                    BlockEntityTicker ticker = block.getTicker(this, state, blockEntity.getType());
                    if(ticker != null) {
                        ticker.tick(this, pos, state, blockEntity);
                    }
                }
            }
        }
    }

    @Override
    public LevelLightEngine getLightEngine() {
        return chunkSource.getLightEngine();
    }

    @Override
    public float getShade(Direction direction, boolean shade) {
        // Overworld values are used for every dimension; Minecraft's client level gives 0.9 in
        // place of 1.0 and 0.5 where ambient light is constant.
        return !shade ? 1.0f : switch(direction) {
            case DOWN -> 0.5f;
            case UP -> 1.0f;
            case NORTH, SOUTH -> 0.8f;
            case WEST, EAST -> 0.6f;
        };
    }

    @Override
    public List<VoxelShape> getEntityCollisions(Entity entity, AABB box) {
        // This is always empty here, while Minecraft collects the shapes of entities the given
        // entity can collide with, such as boats.
        return List.of();
    }

    @Override
    public WorldBorder getWorldBorder() {
        return worldBorder;
    }

    @Override
    public DimensionType dimensionType() {
        return dimensionType;
    }

    @Override
    public FeatureFlagSet enabledFeatures() {
        return FeatureFlagSet.VANILLA;
    }

    @Override
    public BiomeManager getBiomeManager() {
        // This is null here, while Minecraft always returns a biome manager.
        return null;
    }

    @Override
    public ChunkAccess getChunk(int x, int z, ChunkStatus status, boolean forceLoad) {
        return forceLoad || hasChunk(x, z) ? getChunk(x, z) : null;
    }

    @Override
    public int getHeight(Heightmap.Types type, int x, int z) {
        return getChunk(x >> 4, z >> 4).getHeightmap(type).getFirstAvailable(x & 15, z & 15);
    }

    @Override
    public int getSeaLevel() {
        return 63;
    }

    @Override
    public int getSkyDarken() {
        // This is always 0 here, as at full daylight, while Minecraft darkens the sky with time of
        // day and weather.
        return 0;
    }

    @Override
    public Holder<Biome> getUncachedNoiseBiome(int x, int y, int z) {
        return null;
    }

    @Override
    public boolean hasChunk(int x, int z) {
        return chunks.containsKey(BlockPos.asLong(x, 0, z));
    }
}
