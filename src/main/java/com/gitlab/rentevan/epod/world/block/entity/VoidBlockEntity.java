/*
 * Holds a placeholder block for a timed interval and then puts back the block state it replaced,
 * or air if none was recorded. serverTick raises progress by one per tick up to maxProgress and
 * pushes a client update every fourth tick. After that, it restores only once no listed dependency
 * position still holds an unfinished linked void block. Finished blocks remove themselves from
 * finished neighbours' sets, and a neighbour is dropped when its own set empties, so a linked
 * group waits until all members finish. Progress, limit, old state and dependencies are saved and
 * synced; renderState holds unsaved drawing values.
 */
package com.gitlab.rentevan.epod.world.block.entity;

import com.gitlab.rentevan.epod.EpodRegistries;

import java.util.HashSet;
import java.util.Objects;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.HolderLookup;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.IntArrayTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.NbtOps;
import net.minecraft.nbt.Tag;
import net.minecraft.network.protocol.Packet;
import net.minecraft.network.protocol.game.ClientGamePacketListener;
import net.minecraft.network.protocol.game.ClientboundBlockEntityDataPacket;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

public class VoidBlockEntity extends BlockEntity {
    /**
     * The default limit: at one step per tick, this is 300 ticks before restoring is considered.
     */
    public static final int MAX_PROGRESS = 300;
    /**
     * With 4, updates go out at progress 4, 8, 12 and so on.
     */
    public static final int SYNC_INTERVAL = 4;

    /**
     * Not written to any tag; its mutable fields live only in memory.
     */
    public final RenderState renderState = new RenderState();

    private Set<BlockPos> dependencies;
    private int progress;
    private int maxProgress;
    private BlockState oldState;

    public VoidBlockEntity(BlockPos blockPos, BlockState blockState) {
        super(EpodRegistries.BlockEntityTypes.VOID_BLOCK_ENTITY.get(), blockPos, blockState);
        this.dependencies = new HashSet<>();
        this.maxProgress = MAX_PROGRESS;
    }

    @Override
    public Packet<ClientGamePacketListener> getUpdatePacket() {
        return ClientboundBlockEntityDataPacket.create(this);
    }

    @Override
    public CompoundTag getUpdateTag(HolderLookup.Provider registries) {
        final var tag = super.getUpdateTag(registries);
        // The sync tag reuses the full save data, so clients receive progress, old state and
        // dependencies.
        this.saveAdditional(tag, registries);
        return tag;
    }

    @Override
    public void saveAdditional(final CompoundTag tag, HolderLookup.Provider registries) {
        super.saveAdditional(tag, registries);
        tag.putInt("progress", this.progress);
        tag.putInt("maxProgress", this.maxProgress);
        
        if(this.oldState != null) {
            // getOrThrow makes a state that cannot be encoded fail the save instead of silently
            // dropping the key.
            tag.put("oldState", BlockState.CODEC.encodeStart(NbtOps.INSTANCE, this.oldState).getOrThrow());
        }

        final var depsTag = new ListTag();
        // Each position is stored as an int array of x, y, z.
        this.dependencies.forEach(d -> depsTag.add(new IntArrayTag(new int[]{ d.getX(), d.getY(), d.getZ() })));
        tag.put("dependencies", depsTag);
    }

    @Override
    public void loadAdditional(final CompoundTag tag, HolderLookup.Provider registries) {
        super.loadAdditional(tag, registries);
        this.progress = tag.getInt("progress");
        // A tag without maxProgress reads 0, which serverTick treats as already finished.
        this.maxProgress = tag.getInt("maxProgress");
        this.oldState = tag.contains("oldState")
            ? BlockState.CODEC.parse(NbtOps.INSTANCE, tag.get("oldState")).getOrThrow()
            : null;
        // The set is cleared first, so a reload replaces the dependencies rather than merging
        // them.
        this.dependencies.clear();

        if(tag.contains("dependencies")) {
            tag.getList("dependencies", Tag.TAG_INT_ARRAY)
                .stream()
                .map(t -> (IntArrayTag) t)
                .forEach(t -> this.dependencies.add(new BlockPos(t.get(0).getAsInt(), t.get(1).getAsInt(), t.get(2).getAsInt())));
        }
    }

    public void setDependencies(Iterable<BlockPos> blockPositions) {
        // This replaces the whole set; duplicate positions collapse because it is a HashSet.
        this.dependencies.clear();

        for(final var blockPos : blockPositions) {
            this.dependencies.add(blockPos);
        }

        this.setChanged();
    }

    public Iterable<BlockPos> getDependencies() {
        // Returns the live set, not a copy.
        return this.dependencies;
    }

    public void setOldState(final BlockState oldState) {
        if(!Objects.equals(this.oldState, oldState)) {
            this.oldState = oldState;
            this.setChanged();
        }
    }

    public BlockState getOldState() {
        return this.oldState;
    }

    public void setProgress(final int progress) {
        if(this.progress != progress) { 
            this.progress = progress;
            this.setChanged();
        }
    }

    public int getProgress() {
        return this.progress;
    }

    public void setMaxProgress(final int maxProgress) {
        if(this.maxProgress != maxProgress) { 
            this.maxProgress = maxProgress;
            this.setChanged();
        }
    }

    public int getMaxProgress() {
        return this.maxProgress;
    }

    // drops dependencies that are gone or finished and whose own dependencies are resolved
    private boolean isWaitingForDependencies() {
        // Example: A and B list each other. When A finishes first, B is unfinished, so A keeps
        // waiting. Once B finishes, A removes itself from B's set, which empties it, so A drops B
        // and restores. B then finds no void entity at A's position and drops it too.
        for(final var it = this.dependencies.iterator(); it.hasNext();) {
            final var blockPos = it.next();

            if(this.level.getBlockEntity(blockPos) instanceof VoidBlockEntity be) {
                if(be.getProgress() >= be.getMaxProgress()) {
                    be.dependencies.remove(this.getBlockPos());

                    if(be.dependencies.isEmpty()) {
                        it.remove();
                    }
                }
            } else {
                // Any position not holding a void block entity, such as one already restored, no
                // longer holds this block back.
                it.remove();
            }
        }

        return !this.dependencies.isEmpty();
    }

    private void restore(Level level, BlockPos blockPos) {
        // A null old state restores air.
        level.setBlock(blockPos, this.oldState != null ? this.oldState : Blocks.AIR.defaultBlockState(), Block.UPDATE_ALL);
    }

    private void syncToClients() {
        // Skipped on the client and before a level is attached.
        if(this.level != null && !this.level.isClientSide) {
            this.level.sendBlockUpdated(this.getBlockPos(), this.getBlockState(), this.getBlockState(), Block.UPDATE_CLIENTS);
        }
    }

    public static void serverTick(Level level, BlockPos blockPos, BlockState blockState, VoidBlockEntity be) {
        if(be.progress < be.maxProgress) {
            // This is a pre-increment, so progress 3 becomes 4 and triggers a sync.
            if(++be.progress % SYNC_INTERVAL == 0) {
                be.syncToClients();
            }
        } else if(!be.isWaitingForDependencies()) {
            be.restore(level, blockPos);
            // Restoring replaces this block, so clients are told right away.
            be.syncToClients();
        }
    }

    public static void clientTick(Level level, BlockPos blockPos, BlockState blockState, VoidBlockEntity be) { }

    /**
     * A non-static inner class, so each instance belongs to one entity. scale starts at 1, and the
     * other fields stay 0 or null until the renderer sets them.
     */
    public class RenderState {
        public float scale = 1;
        public long hitTOI;
        public Vec3 hitDirection;
        public Vec3 hitOrigin;        
    }
}
