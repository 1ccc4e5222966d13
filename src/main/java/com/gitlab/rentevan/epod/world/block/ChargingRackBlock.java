/*
 * Defines a charging rack block that faces one of four horizontal directions, carries a LIT flag
 * and keeps its state in a ChargingRackEntity holding a single item. Clicking with an item that
 * EpodEnergy accepts puts it into an empty rack, and clicking empty-handed gives the stored item
 * back. Both actions are skipped while the rack reports a cooldown. Items move and setUsed runs
 * only on the server, while both sides return a success result. Each tick goes to the entity's
 * static clientTick or serverTick, chosen by which side the level is on.
 */
package com.gitlab.rentevan.epod.world.block;

import com.gitlab.rentevan.epod.EpodRegistries;
import com.gitlab.rentevan.epod.energy.EpodEnergy;
import com.gitlab.rentevan.epod.world.block.entity.ChargingRackEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.ItemInteractionResult;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.context.BlockPlaceContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.HorizontalDirectionalBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.block.state.properties.DirectionProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.BlockHitResult;

import org.jetbrains.annotations.Nullable;

public class ChargingRackBlock extends BaseEntityBlock {
	/**
	 * Built from the Properties constructor, so a block decoded through codec() takes the
	 * properties it was saved with rather than the fixed ones below.
	 */
	public static final MapCodec<ChargingRackBlock> CODEC = simpleCodec(ChargingRackBlock::new);

	/**
	 * Metal map colour, 3.5 for both destroy time and blast resistance, and no drop unless broken
	 * with the correct tool.
	 */
	public ChargingRackBlock() {
		this(BlockBehaviour.Properties
			.of()
			.mapColor(MapColor.METAL)
			.strength(3.5f)
			.requiresCorrectToolForDrops());
	}

	/**
	 * Reuses the vanilla horizontal facing property, so only the four horizontal directions are
	 * legal values.
	 */
	public static final DirectionProperty FACING = HorizontalDirectionalBlock.FACING;
	public static final BooleanProperty LIT = BlockStateProperties.LIT;

	public ChargingRackBlock(BlockBehaviour.Properties properties) {
		super(properties);
		// Both properties must have been added in createBlockStateDefinition before this call, or
		// setValue throws; a new rack starts facing north and unlit.
		registerDefaultState(stateDefinition.any()
			.setValue(FACING, Direction.NORTH)
			.setValue(LIT, false)
		);
	}

	@Override
	protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
		builder.add(FACING, LIT);
	}

	@Override
	public BlockState getStateForPlacement(BlockPlaceContext context) {
		// Faces the opposite of where the placer looks: a player looking north places a rack
		// facing south, toward the player.
		return defaultBlockState().setValue(FACING, context.getHorizontalDirection().getOpposite());
	}

	@Override
	protected RenderShape getRenderShape(BlockState state) {
		// Without this override BaseEntityBlock renders nothing, so the block model would not be
		// drawn.
		return RenderShape.MODEL;
	}

	// a gun in hand goes into the empty rack
	@Override
	protected ItemInteractionResult useItemOn(ItemStack itemStack, BlockState blockState, Level level, BlockPos blockPos, Player player, InteractionHand hand, BlockHitResult hitResult) {
		// All four conditions must hold: the block entity is a rack, it holds nothing, it is not
		// on cooldown, and the item is a valid energy item.
		if(level.getBlockEntity(blockPos) instanceof ChargingRackEntity rack && rack.isEmpty() && !rack.isOnCooldown() && EpodEnergy.forItems().isValid(itemStack)) {
			// The client changes nothing and only predicts success, so the arm swing plays without
			// the client's copy of the rack or hand going out of sync.
			if(!level.isClientSide) {
				rack.setItem(itemStack);
				// The hand is emptied right after the stack is handed to the rack, so the same
				// stack is not left in both places.
				player.setItemInHand(hand, ItemStack.EMPTY);
				rack.setUsed();
			}

			// sidedSuccess gives SUCCESS on the client and CONSUME on the server.
			return ItemInteractionResult.sidedSuccess(level.isClientSide);
		}

		// In the main hand this falls through to useWithoutItem, so clicking a full rack while
		// holding any item still returns the stored gun.
		return ItemInteractionResult.PASS_TO_DEFAULT_BLOCK_INTERACTION;
	}

	// the held item goes back to the player
	@Override
	protected InteractionResult useWithoutItem(BlockState blockState, Level level, BlockPos blockPos, Player player, BlockHitResult hitResult) {
		// The mirror of useItemOn: there must be a stored item and no cooldown.
		if(level.getBlockEntity(blockPos) instanceof ChargingRackEntity rack && !rack.isEmpty() && !rack.isOnCooldown()) {
			if(!level.isClientSide) {
				// setItem returns the stack it replaces, and that stack goes to the player;
				// placeItemBackInInventory drops it into the world if the inventory has no room.
				player.getInventory().placeItemBackInInventory(rack.setItem(ItemStack.EMPTY));
				rack.setUsed();
			}

			return InteractionResult.sidedSuccess(level.isClientSide);
		}

		// PASS lets the game go on to other handling, such as trying the off hand.
		return InteractionResult.PASS;
	}

	@Override
	public BlockEntity newBlockEntity(BlockPos blockPos, BlockState blockState) {
		return new ChargingRackEntity(blockPos, blockState);
	}

	@Override
	protected MapCodec<? extends BaseEntityBlock> codec() {
		return CODEC;
	}

	@Override
	@Nullable
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState blockState, BlockEntityType<T> blockEntityType) {
		// createTickerHelper returns null unless the requested type is the registered charging
		// rack type, so no other block entity gets these tickers.
		return createTickerHelper(blockEntityType, EpodRegistries.BlockEntityTypes.CHARGING_RACK_ENTITY.get(), level.isClientSide
			? (tickLevel, tickPos, tickState, tickEntity) -> ChargingRackEntity.clientTick(tickLevel, tickPos, tickState, tickEntity)
			: (tickLevel, tickPos, tickState, tickEntity) -> ChargingRackEntity.serverTick(tickLevel, tickPos, tickState, tickEntity)
		);
	}
}
