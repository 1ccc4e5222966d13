/*
 * Writes a block state into a level in two stages. First, setBlockState stores the state in the
 * chunk section and keeps the chunk consistent: the four surface heightmaps, light section status,
 * light checks, and the block entity at the position. Then setBlockSilent runs the follow-up work
 * chosen by update flags: dirty marking, client updates, neighbour and comparator updates,
 * optional shape propagation, and the state-change callback. It does this only when the level
 * reads back exactly the requested state.
 */
package com.gitlab.rentevan.epod.utils;

import java.util.HashSet;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.FullChunkStatus;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.lighting.LightEngine;

public final class LevelUtils {
    /**
     * Uses Block.UPDATE_ALL with a shape depth of 0, so the neighbour-shape step is skipped.
     */
    public static boolean setBlockSilent(Level level, BlockPos blockPos, BlockState blockState) {
        return setBlockSilent(level, blockPos, blockState, Block.UPDATE_ALL, 0);
    }

    /**
     * Returns false outside build height or when the chunk write changed nothing. Otherwise it
     * returns true, even if the state read back differs from blockState and every notification is
     * skipped.
     */
    public static boolean setBlockSilent(Level level, BlockPos blockPos, BlockState blockState, int updateFlags, int shapeFlags) {
        if (level.isOutsideBuildHeight(blockPos)) {
            return false;
        } else {
            var block = blockState.getBlock();
            var levelChunk = level.getChunkAt(blockPos);
            var oldState = setBlockState(levelChunk, blockPos, blockState, false);

            if (oldState == null) {
                return false;
            } else {
                var currentState = level.getBlockState(blockPos);
        
                // This is an identity comparison: notifications run only if the level now holds
                // this exact state instance.
                if (currentState == blockState) {
                    if (oldState != currentState) {
                        level.setBlocksDirty(blockPos, oldState, currentState);
                    }
        
                    // Clients are told only when UPDATE_CLIENTS is set. On the client side, bit 4
                    // must also be clear. On the server, the chunk must be at least BLOCK_TICKING,
                    // so no update is sent for chunks that are not yet ticking.
                    if ((updateFlags & Block.UPDATE_CLIENTS) != 0 && (!level.isClientSide || (updateFlags & 4) == 0) && (level.isClientSide || levelChunk.getFullStatus() != null && levelChunk.getFullStatus().isOrAfter(FullChunkStatus.BLOCK_TICKING))) {
                        level.sendBlockUpdated(blockPos, oldState, blockState, updateFlags);
                    }
        
                    if ((updateFlags & Block.UPDATE_NEIGHBORS) != 0) {
                        level.blockUpdated(blockPos, oldState.getBlock());
                        if (!level.isClientSide && blockState.hasAnalogOutputSignal()) {
                            level.updateNeighbourForOutputSignal(blockPos, block);
                        }
                    }
        
                    // shapeFlags acts as a remaining depth and drops by one for each level of
                    // propagation. Because -34 is ~33, neighbourFlags is updateFlags with the bits
                    // of value 1 and 32 cleared; for example, 3 becomes 2.
                    if ((updateFlags & 16) == 0 && shapeFlags > 0) {
                        var neighbourFlags = updateFlags & -34;
                        oldState.updateIndirectNeighbourShapes(level, blockPos, neighbourFlags, shapeFlags - 1);
                        blockState.updateNeighbourShapes(level, blockPos, neighbourFlags, shapeFlags - 1);
                        blockState.updateIndirectNeighbourShapes(level, blockPos, neighbourFlags, shapeFlags - 1);
                    }
        
                    level.onBlockStateChange(blockPos, oldState, currentState);
                }
            }
        
            return true;
        }
    }

    // places the state in the chunk section and updates heightmaps, lighting and block entities,
    // returns the previous state or null if nothing changed
    protected static BlockState setBlockState(LevelChunk levelChunk, BlockPos blockPos, BlockState blockState, boolean isMoving) {
        var y = blockPos.getY();

        var levelChunkSection = levelChunk.getSection(levelChunk.getSectionIndex(y));
        var wasOnlyAir = levelChunkSection.hasOnlyAir();
        
        // A section that was all air stays all air when air is written, so nothing is stored and
        // null tells the caller that nothing changed.
        if (wasOnlyAir && blockState.isAir()) {
            return null;
        } else {
            // Masking with 15 gives the position inside the 16-block section, and this also works
            // for negative coordinates: x = -17 gives 15.
            var localX = blockPos.getX() & 15;
            var localY = y & 15;
            var localZ = blockPos.getZ() & 15;
            var oldState = levelChunkSection.setBlockState(localX, localY, localZ, blockState);

            if (oldState == blockState) {
                return null;
            } else {
                var block = blockState.getBlock();
                
                // Each type is removed from the set once updated, so each of the four is updated
                // at most once. The loop stops early when all four are found, and types the chunk
                // lacks are skipped.
                var types = new HashSet<Heightmap.Types>();
                types.add(Heightmap.Types.MOTION_BLOCKING);
                types.add(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES); 
                types.add(Heightmap.Types.OCEAN_FLOOR);
                types.add(Heightmap.Types.WORLD_SURFACE);
                
                for(var heightmap : levelChunk.getHeightmaps()) {
                    if(types.isEmpty()) {
                        break;
                    }

                    if(types.remove(heightmap.getKey())) {
                        heightmap.getValue().update(localX, y, localZ, blockState);
                    }
                }

                var isOnlyAir = levelChunkSection.hasOnlyAir();
                // The light engine is told only when the section flips between empty and
                // non-empty.
                if (wasOnlyAir != isOnlyAir) {
                    levelChunk.getLevel().getChunkSource().getLightEngine().updateSectionStatus(blockPos, isOnlyAir);
                }

                if (LightEngine.hasDifferentLightProperties(levelChunk, blockPos, oldState, blockState)) {
                    var profilerFiller = levelChunk.getLevel().getProfiler();
                    profilerFiller.push("updateSkyLightSources");
                    levelChunk.getSkyLightSources().update(levelChunk, localX, y, localZ);
                    profilerFiller.popPush("queueCheckLight");
                    levelChunk.getLevel().getChunkSource().getLightEngine().checkBlock(blockPos);
                    profilerFiller.pop();
                }

                var hadBlockEntity = oldState.hasBlockEntity();
                // The block entity is removed only when the block itself changes; a new state of
                // the same block keeps its block entity.
                if (!oldState.is(block) && hadBlockEntity) {
                    levelChunk.removeBlockEntity(blockPos);
                }

                // If the section no longer holds the written block after the removal above, the
                // write is reported as no change.
                if (!levelChunkSection.getBlockState(localX, localY, localZ).is(block)) {
                    return null;
                }

                if (!levelChunk.getLevel().isClientSide) {
                }

                // An existing block entity gets the new state. Otherwise a new one is created
                // through EntityBlock, which assumes that any block whose state has a block entity
                // implements that interface.
                if (blockState.hasBlockEntity()) {
                    var blockEntity = levelChunk.getBlockEntity(blockPos, LevelChunk.EntityCreationType.CHECK);
                    if (blockEntity != null) {
                        blockEntity.setBlockState(blockState);
                    } else {
                        blockEntity = ((EntityBlock)block).newBlockEntity(blockPos, blockState);
                        if (blockEntity != null) {
                            levelChunk.addAndRegisterBlockEntity(blockEntity);
                        }
                    }
                }

                levelChunk.setUnsaved(true);
                return oldState;
            }
        }
    }

    private LevelUtils() {
    }
}
