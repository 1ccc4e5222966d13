/*
 * Turns blocks into void blocks as a tunnel: a square cross-section around the start is converted
 * at once, and each further slice along the direction follows later through EpodCommon.TASKS. For
 * each position, setBlock skips fluids, blacklisted blocks and foreign block entities. It records
 * the neighbours the old block leaned on and first converts neighbours that could not survive
 * beside a void block. It then queues the placement on the server thread, which hands the old
 * state and dependencies to the new VoidBlockEntity. One visited set, shared by every slice, keeps
 * a position from being handled twice.
 */
package com.gitlab.rentevan.epod.world.block;

import com.gitlab.rentevan.epod.Epod;
import com.gitlab.rentevan.epod.EpodCommon;
import com.gitlab.rentevan.epod.EpodRegistries;
import com.gitlab.rentevan.epod.utils.LevelUtils;
import com.gitlab.rentevan.epod.world.block.entity.VoidBlockEntity;
import com.gitlab.rentevan.epod.world.utils.BlockStateTestLevelReader;
import com.mojang.serialization.MapCodec;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.PushReaction;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class VoidBlock extends BaseEntityBlock {
	public static final MapCodec<VoidBlock> CODEC = simpleCodec(VoidBlock::new);
	public static final int MAX_TUNNEL_RADIUS = 1;
	public static final int MAX_TUNNEL_EXTEND = 14;
	public static final int TUNNEL_SPREAD_DELAY = 2;
	public static final boolean IGNORE_FLUIDS = true;

	/**
	 * Each instance has its own sets, but setBlock reads only those of the registered void block.
	 * A block entity stops conversion unless its block is whitelisted.
	 */
	private Set<Block> whitelist = new HashSet<>();
	private Set<Block> blacklist = new HashSet<>();

	public VoidBlock() {
		this(BlockBehaviour.Properties
			.of()
			.pushReaction(PushReaction.IGNORE)
			.forceSolidOn()
			.noCollission()
			.noLootTable());
	}

	public VoidBlock(BlockBehaviour.Properties properties) {
		super(properties);
        whitelist.add(this);
		blacklist.add(Blocks.AIR);
        blacklist.add(Blocks.BEDROCK);
        blacklist.add(Blocks.VOID_AIR);
	}

	public static void startSpread(LivingEntity source, BlockPos blockPos, int radius, int extend, Direction direction) {
		// A horizontal dig keeps world UP as the section's up. A vertical dig uses the opposite of
		// the entity's facing, so looking down while facing north gives up = south.
		startSpread(source.level(), blockPos, radius, extend, direction, direction.getAxis().isHorizontal()
			? Direction.UP
			: source.getDirection().getOpposite());
	}

	public static void startSpread(Level level, BlockPos blockPos, int radius, int extend, Direction direction, Direction directionUp) {
		// Left is chosen so the cross-section lies across the dig. A dig north gives west, and a
		// vertical dig with up = south gives SOUTH.getClockWise() = west. If both directions are
		// vertical, NORTH is used.
		var directionLeft = direction.getAxis().isHorizontal()
			? direction.getCounterClockWise()
			: directionUp.getAxis().isHorizontal()
				? directionUp.getClockWise()
				: Direction.NORTH;
		spread(level.getServer(), level, blockPos, direction, directionUp, directionLeft, radius, radius, extend, new HashSet<>());
	}

	protected static void spread(
		MinecraftServer server,
		Level level,
		BlockPos blockPos,
		Direction direction,
		Direction directionUp,
		Direction directionLeft,
		int w, int h, int l,
		Set<BlockPos> visited
	) {
		// An already visited position ends its branch, including the forward step. Width steps
		// keep h and reset l, so every sideways cell also spreads up and down, while height steps
		// carry w = 0 and stay in their column. Radius 1 (w = h = 1) therefore fills a 3x3 square.
		if(!visited.contains(blockPos)) {
			setBlock(level, blockPos, visited);
			if(w > 0) {
				spread(server, level, blockPos.relative(directionLeft), direction, directionUp, directionLeft, w-1, h, 0, visited);
				spread(server, level, blockPos.relative(directionLeft.getOpposite()), direction, directionUp, directionLeft, w-1, h, 0, visited);
			}
			if(h > 0) {
				spread(server, level, blockPos.relative(directionUp), direction, directionUp, directionLeft, 0, h-1, 0, visited);
				spread(server, level, blockPos.relative(directionUp.getOpposite()), direction, directionUp, directionLeft, 0, h-1, 0, visited);
			}
			if(l > 0) {
				// Only the centre line carries l, so each new slice is seeded from its centre
				// after TUNNEL_SPREAD_DELAY ticks, still sharing the same visited set.
				EpodCommon.TASKS.execute(
					() -> spread(server, level, blockPos.relative(direction), direction, directionUp, directionLeft, w, h, l-1, visited),
					server.getTickCount() + TUNNEL_SPREAD_DELAY);
			}
		}
	}

	protected static void spreadToNeighbours(Level level, BlockPos blockPos, BlockState blockState, Set<BlockPos> visited) {
		// Recursing through setBlock lets chains of dependent blocks convert, and the visited set
		// stops cycles.
		var dependend = getDependendNeighbours(level, blockPos);
		for(var dep : dependend) {
			setBlock(level.getServer(), level, dep, visited);
		}
	}

	protected static void setBlock(Level level, BlockPos blockPos, Set<BlockPos> visited) {
		setBlock(level.getServer(), level, blockPos, visited);
	}

	protected static void setBlock(MinecraftServer server, Level level, BlockPos blockPos, Set<BlockPos> visited) {
		if(!visited.contains(blockPos)) {
			// The position is marked visited before the checks, so a skipped position (fluid,
			// blacklisted, foreign entity) is not retried in this spread.
			visited.add(blockPos);

			var voidBlock = EpodRegistries.Blocks.VOID_BLOCK.get();
			var oldState = level.getBlockState(blockPos);

			if(!oldState.getFluidState().isEmpty() && IGNORE_FLUIDS)
				return;

			if(!voidBlock.blacklist.contains(oldState.getBlock())) {
				BlockEntity oldEntity = level.getBlockEntity(blockPos);

				if(oldEntity != null && !voidBlock.whitelist.contains(oldState.getBlock()))
					return;

				// Dependencies are read before any neighbour is converted, and neighbours are
				// handled before this position, so their placements are queued first.
				var dependencies = getNeighbourDependencies(level, blockPos, oldState);
				spreadToNeighbours(level, blockPos, oldState, visited);

				server.execute(() -> {
					LevelUtils.setBlockSilent(level, blockPos, voidBlock.defaultBlockState());
					var placedEntity = level.getBlockEntity(blockPos);

					if(placedEntity instanceof VoidBlockEntity blockEntity) {
						if(oldEntity instanceof VoidBlockEntity oldVoidEntity) {
							// If the entity at the position is still the old one, only its
							// progress is reset. Otherwise the old void entity's dependencies and
							// original state carry over, so voiding a void block keeps the first
							// block's state.
							if(blockEntity == oldVoidEntity) {
								blockEntity.setProgress(0);
							} else {
								blockEntity.setDependencies(oldVoidEntity.getDependencies());
								blockEntity.setOldState(oldVoidEntity.getOldState());
							}
						} else {
							blockEntity.setDependencies(dependencies);
							blockEntity.setOldState(oldState);
						}
					} else {
						// If no VoidBlockEntity ended up here, the old state is put back with full
						// updates and a warning is logged.
						if(IGNORE_FLUIDS) {
							level.setBlock(blockPos, oldState, Block.UPDATE_ALL);
						}

						Epod.LOG.warn(String.format(
							"Failed to place %s at %s (%s)",
								EpodRegistries.Blocks.VOID_BLOCK.getId().toString(),
								blockPos.toShortString(),
								oldState.getBlock().getName().getString()));
					}
				});
			}
		}
	}

	protected static Set<BlockPos> getNeighbourDependencies(LevelReader level, BlockPos blockPos, BlockState blockState) {
		var dependencies = new HashSet<BlockPos>();
		var block = EpodRegistries.Blocks.VOID_BLOCK.get().defaultBlockState();

		for(Direction d : Direction.values()) {
			var relPos = blockPos.relative(d);
			// A neighbour counts as a dependency when the old block could not survive at blockPos
			// if that neighbour were a void block.
			if(!blockState.canSurvive(BlockStateTestLevelReader.from(level, relPos, block), blockPos)) {
				dependencies.add(relPos);
			}
		}

		return dependencies;
	}

	// dependend neighbours are neighbours that are blocks that can't
	// survive next to the 'void' block

	protected static Set<BlockPos> getDependendNeighbours(LevelReader level, BlockPos blockPos) {
		var dependend = new HashSet<BlockPos>();
		// One reader, holding the void state at blockPos, is reused to test each neighbour's own
		// survival.
		var futureLevel = BlockStateTestLevelReader.from(level, blockPos, EpodRegistries.Blocks.VOID_BLOCK.get().defaultBlockState());

		for(Direction d : Direction.values()) {
			var relPos = blockPos.relative(d);
			if(!level.getBlockState(relPos).canSurvive(futureLevel, relPos)) {
				dependend.add(relPos);
			}
		}

		return dependend;
	}

	@Override
	protected VoxelShape getShape(BlockState blockState, BlockGetter blockGetter, BlockPos blockPos, CollisionContext collisionContext) {
		// The block has no outline or collision shape, yet its support shape is a full cube, so
		// face-support checks still see it as solid.
		return Shapes.empty();
    }

	@Override
	protected VoxelShape getBlockSupportShape(BlockState blockState, BlockGetter blockGetter, BlockPos blockPos) {
		return Shapes.block();
	}

	@Override
    public BlockEntity newBlockEntity(BlockPos blockPos, BlockState blockState) {
        return new VoidBlockEntity(blockPos, blockState);
    }

	@Override
	protected MapCodec<? extends BaseEntityBlock> codec() {
		return CODEC;
	}

	@Override
	@Nullable
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState blockState, BlockEntityType<T> blockEntityType) {
		return createTickerHelper(blockEntityType, EpodRegistries.BlockEntityTypes.VOID_BLOCK_ENTITY.get(), level.isClientSide
			? (tickLevel, tickPos, tickState, tickEntity) -> VoidBlockEntity.clientTick(tickLevel, tickPos, tickState, tickEntity)
			: (tickLevel, tickPos, tickState, tickEntity) -> VoidBlockEntity.serverTick(tickLevel, tickPos, tickState, tickEntity)
		);
	}
}
