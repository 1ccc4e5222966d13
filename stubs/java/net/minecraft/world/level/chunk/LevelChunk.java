// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.level.chunk;

import java.util.Collection;
import java.util.EnumMap;
import java.util.HashMap;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.FullChunkStatus;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.lighting.ChunkSkyLightSources;
import net.minecraft.world.level.lighting.LightEngine;

public class LevelChunk extends ChunkAccess {
    private final Level level;
    private final ChunkPos pos;
    private final LevelChunkSection[] sections;
    private final Map<Heightmap.Types, Heightmap> heightmaps = new EnumMap<>(Heightmap.Types.class);
    private final Map<BlockPos, BlockEntity> blockEntities = new HashMap<>();
    private final ChunkSkyLightSources skyLightSources = new ChunkSkyLightSources();
    private boolean unsaved;

    public LevelChunk(Level level, ChunkPos pos) {
        this.level = level;
        this.pos = pos;
        this.sections = new LevelChunkSection[level.getSectionsCount()];
        for(int i = 0; i < sections.length; i++) {
            sections[i] = new LevelChunkSection();
        }
        for(var type : Heightmap.Types.values()) {
            heightmaps.put(type, new Heightmap(this));
        }
    }

    public record ChunkPos(int x, int z) {}

    public ChunkPos getPos() {
        return pos;
    }

    public Level getLevel() {
        return level;
    }

    public int getMinBuildHeight() {
        return level.getMinBuildHeight();
    }

    public int getSectionIndex(int y) {
        return level.getSectionIndex(y);
    }

    public LevelChunkSection getSection(int index) {
        return sections[index];
    }

    public Collection<Map.Entry<Heightmap.Types, Heightmap>> getHeightmaps() {
        return heightmaps.entrySet();
    }

    public Heightmap getHeightmap(Heightmap.Types type) {
        return heightmaps.get(type);
    }

    public ChunkSkyLightSources getSkyLightSources() {
        return skyLightSources;
    }

    /**
     * Always ENTITY_TICKING here, whereas Minecraft reports the chunk's actual load level.
     */
    public FullChunkStatus getFullStatus() {
        return FullChunkStatus.ENTITY_TICKING;
    }

    /**
     * A y outside the level's sections gives an out-of-range array index here, whereas Minecraft's
     * getBlockState returns air for it.
     */
    public BlockState getBlockState(int x, int y, int z) {
        return sections[getSectionIndex(y)].getBlockState(x & 15, y & 15, z & 15);
    }

    @Override
    public BlockState getBlockState(BlockPos pos) {
        return getBlockState(pos.getX(), pos.getY(), pos.getZ());
    }

    // the game's own way of setting a block: section, heightmaps, light, block entities; the previous state or null
    public BlockState setBlockState(BlockPos pos, BlockState state, boolean isMoving) {
        var section = sections[getSectionIndex(pos.getY())];
        var wasOnlyAir = section.hasOnlyAir();
        if(wasOnlyAir && state.isAir()) {
            return null;
        }
        int x = pos.getX() & 15, y = pos.getY(), z = pos.getZ() & 15;
        var old = section.setBlockState(x, y & 15, z, state);
        if(old == state) {
            return null;
        }
        for(var heightmap : heightmaps.values()) {
            heightmap.update(x, y, z, state);
        }
        if(wasOnlyAir != section.hasOnlyAir()) {
            level.getChunkSource().getLightEngine().updateSectionStatus(pos, section.hasOnlyAir());
        }
        if(LightEngine.hasDifferentLightProperties(this, pos, old, state)) {
            skyLightSources.update(this, x, y, z);
            level.getChunkSource().getLightEngine().checkBlock(pos);
        }
        // Neither onRemove nor onPlace is called and isMoving goes unused, unlike Minecraft, which
        // calls both on the server, where onRemove rather than this line drops the old block
        // entity.
        if(!old.is(state.getBlock()) && old.hasBlockEntity()) {
            removeBlockEntity(pos);
        }
        if(state.hasBlockEntity()) {
            var existing = getBlockEntity(pos, EntityCreationType.CHECK);
            if(existing == null) {
                var created = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state);
                if(created != null) {
                    addAndRegisterBlockEntity(created);
                }
            } else {
                existing.setBlockState(state);
            }
        }
        unsaved = true;
        return old;
    }

    public BlockEntity getBlockEntity(BlockPos pos, EntityCreationType creationType) {
        var blockEntity = blockEntities.get(pos);
        if(blockEntity == null && creationType == EntityCreationType.IMMEDIATE) {
            var state = getBlockState(pos);
            if(state.hasBlockEntity()) {
                blockEntity = ((EntityBlock) state.getBlock()).newBlockEntity(pos, state);
                if(blockEntity != null) {
                    addAndRegisterBlockEntity(blockEntity);
                }
            }
        }
        return blockEntity;
    }

    public Collection<BlockEntity> getBlockEntities() {
        return blockEntities.values();
    }

    /**
     * Only stores the entity, unlike Minecraft, which first checks that the block there has one
     * and also registers its ticker and game event listener.
     */
    public void addAndRegisterBlockEntity(BlockEntity blockEntity) {
        blockEntity.setLevel(level);
        blockEntity.clearRemoved();
        var old = blockEntities.put(blockEntity.getBlockPos(), blockEntity);
        if(old != null && old != blockEntity) {
            old.setRemoved();
        }
    }

    public void removeBlockEntity(BlockPos pos) {
        var old = blockEntities.remove(pos);
        if(old != null) {
            old.setRemoved();
        }
    }

    @Override
    public void setUnsaved(boolean unsaved) {
        this.unsaved = unsaved;
    }

    public enum EntityCreationType {
        IMMEDIATE,
        QUEUED,
        CHECK
    }
}
