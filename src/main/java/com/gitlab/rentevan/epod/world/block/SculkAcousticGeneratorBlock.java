/*
 * Defines a full-cube block with one LIT boolean state, defaulting to false, that renders its
 * model and carries a SculkAcousticGeneratorEntity. The block creates that entity for each placed
 * position and hands per-tick work to the entity's static clientTick or serverTick, chosen by the
 * side of the level. Beyond LIT, the block itself keeps no state.
 */
package com.gitlab.rentevan.epod.world.block;

import com.gitlab.rentevan.epod.EpodRegistries;
import com.gitlab.rentevan.epod.world.block.entity.SculkAcousticGeneratorEntity;
import com.mojang.serialization.MapCodec;

import net.minecraft.core.BlockPos;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.BaseEntityBlock;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.BlockStateProperties;
import net.minecraft.world.level.block.state.properties.BooleanProperty;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.phys.shapes.CollisionContext;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import org.jetbrains.annotations.Nullable;

public class SculkAcousticGeneratorBlock extends BaseEntityBlock {
	/**
	 * simpleCodec builds the codec around the Properties constructor, so codec-based construction
	 * does not apply the default properties below.
	 */
	public static final MapCodec<SculkAcousticGeneratorBlock> CODEC = simpleCodec(SculkAcousticGeneratorBlock::new);

	/**
	 * Default settings are stone map colour and 3.5 strength, and the block drops only when mined
	 * with the correct tool.
	 */
	public SculkAcousticGeneratorBlock() {
		this(BlockBehaviour.Properties
			.of()
			.mapColor(MapColor.STONE)
			.strength(3.5f)
			.requiresCorrectToolForDrops());
	}

	public static final BooleanProperty LIT = BlockStateProperties.LIT;

	public SculkAcousticGeneratorBlock(BlockBehaviour.Properties properties) {
		// LIT is registered by createBlockStateDefinition, which runs inside the super
		// constructor, so it already exists when the default state is set here.
		super(properties);
        registerDefaultState(stateDefinition.any()
			.setValue(LIT, false)
		);
	}

	@Override
    protected void createBlockStateDefinition(StateDefinition.Builder<Block, BlockState> builder) {
        builder.add(LIT);
    }

	@Override
	protected RenderShape getRenderShape(BlockState state) {
		return RenderShape.MODEL;
	}

	@Override
	protected VoxelShape getShape(BlockState blockState, BlockGetter blockGetter, BlockPos blockPos, CollisionContext collisionContext)
    {
        return Shapes.block();
    }

	@Override
    public BlockEntity newBlockEntity(BlockPos blockPos, BlockState blockState) {
        return new SculkAcousticGeneratorEntity(blockPos, blockState);
    }

	@Override
	protected MapCodec<? extends BaseEntityBlock> codec() {
		return CODEC;
	}

	@Override
	@Nullable
	public <T extends BlockEntity> BlockEntityTicker<T> getTicker(Level level, BlockState blockState, BlockEntityType<T> blockEntityType) {
		// createTickerHelper returns a ticker only when the requested type is the registered
		// generator entity type, and null otherwise. On a client level ticks go to clientTick, and
		// on a server level to serverTick.
		return createTickerHelper(blockEntityType, EpodRegistries.BlockEntityTypes.SCULK_ACOUSTIC_GENERATOR_ENTITY.get(), level.isClientSide
			? (tickLevel, tickPos, tickState, tickEntity) -> SculkAcousticGeneratorEntity.clientTick(tickLevel, tickPos, tickState, tickEntity)
			: (tickLevel, tickPos, tickState, tickEntity) -> SculkAcousticGeneratorEntity.serverTick(tickLevel, tickPos, tickState, tickEntity)
		);
	}
}
