/*
 * Declares the mod's content as deferred registrations under the mod namespace: an entity type,
 * items, blocks, block entity types, creative tabs and a sound, plus a key for a damage type. Each
 * nested holder except DamageTypes owns one DeferredRegister. Its suppliers build their object
 * only when that register fires, so entries can refer to each other through get() calls inside
 * those suppliers. init() submits every register. location() builds every id used here.
 */
package com.gitlab.rentevan.epod;

import com.gitlab.rentevan.epod.data.effect.BeamHitEffect;
import com.gitlab.rentevan.epod.utils.EpodLang;
import com.gitlab.rentevan.epod.world.block.ChargingRackBlock;
import com.gitlab.rentevan.epod.world.block.SculkAcousticGeneratorBlock;
import com.gitlab.rentevan.epod.world.block.VoidBlock;
import com.gitlab.rentevan.epod.world.block.entity.ChargingRackEntity;
import com.gitlab.rentevan.epod.world.block.entity.SculkAcousticGeneratorEntity;
import com.gitlab.rentevan.epod.world.block.entity.VoidBlockEntity;
import com.gitlab.rentevan.epod.world.entity.BeamProjectile;
import com.gitlab.rentevan.epod.world.item.DislocatorGun;
import com.gitlab.rentevan.epod.world.item.DislocatorGunModule;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.BlockItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.entity.BlockEntityType;

public final class EpodRegistries
{
    /**
     * The beam projectile's type comes from a static factory on BeamProjectile rather than a
     * builder here.
     */
    public class Entities
    {
        public static final DeferredRegister<EntityType<?>> REGISTRY =
            DeferredRegister.create(Epod.MOD_ID, Registries.ENTITY_TYPE);

        public static final RegistrySupplier<EntityType<BeamProjectile>> BEAM_PROJECTILE =
            REGISTRY.register(location("beam_projectile"), BeamProjectile::getEntityType);
    }

    /**
     * The two block items reuse their block's path (charging_rack, sculk_acoustic_generator); ids
     * only need to be unique within one registry, so this does not clash.
     */
    public class Items
    {
        public static final DeferredRegister<Item> REGISTRY =
            DeferredRegister.create(Epod.MOD_ID, Registries.ITEM);

        public static final RegistrySupplier<DislocatorGun> DISLOCATOR_GUN =
            REGISTRY.register(location("dislocator_gun"), DislocatorGun::new);

        public static final RegistrySupplier<DislocatorGunModule> DISLOCATOR_GUN_MODULE  =
            REGISTRY.register(location("dislocator_gun_module"), DislocatorGunModule::new);

        /**
         * The block supplier is resolved inside the lambda, so the block must already be
         * registered when this item is built; default item properties are used.
         */
        public static final RegistrySupplier<BlockItem> CHARGING_RACK =
            REGISTRY.register(location("charging_rack"), () ->
                new BlockItem(Blocks.CHARGING_RACK_BLOCK.get(), new Item.Properties()));

        public static final RegistrySupplier<BlockItem> SCULK_ACOUSTIC_GENERATOR =
            REGISTRY.register(location("sculk_acoustic_generator"), () ->
                new BlockItem(Blocks.SCULK_ACOUSTIC_GENERATOR_BLOCK.get(), new Item.Properties()));
    }

    /**
     * The void block gets a block entity type but no item here, so it is not listed in either
     * creative tab.
     */
    public class Blocks
    {
        public static final DeferredRegister<Block> REGISTRY =
            DeferredRegister.create(Epod.MOD_ID, Registries.BLOCK);

        public static final RegistrySupplier<VoidBlock> VOID_BLOCK =
            REGISTRY.register(location("void_block"), VoidBlock::new);

        public static final RegistrySupplier<ChargingRackBlock> CHARGING_RACK_BLOCK =
            REGISTRY.register(location("charging_rack"), ChargingRackBlock::new);

        public static final RegistrySupplier<SculkAcousticGeneratorBlock> SCULK_ACOUSTIC_GENERATOR_BLOCK =
            REGISTRY.register(location("sculk_acoustic_generator"), SculkAcousticGeneratorBlock::new);
    }

    public class BlockEntityTypes
    {
        public static final DeferredRegister<BlockEntityType<?>> REGISTRY =
            DeferredRegister.create(Epod.MOD_ID, Registries.BLOCK_ENTITY_TYPE);

        /**
         * Each type is bound only to the one block listed, whose supplier is resolved when the
         * type is built; build(null) supplies no data-fixer type.
         */
        public static final RegistrySupplier<BlockEntityType<VoidBlockEntity>> VOID_BLOCK_ENTITY =
            REGISTRY.register(location("void_block_entity"), () -> BlockEntityType.Builder.of(
                VoidBlockEntity::new, Blocks.VOID_BLOCK.get()).build(null));

        public static final RegistrySupplier<BlockEntityType<SculkAcousticGeneratorEntity>> SCULK_ACOUSTIC_GENERATOR_ENTITY =
            REGISTRY.register(location("sculk_acoustic_generator_entity"), () ->
                BlockEntityType.Builder.of(SculkAcousticGeneratorEntity::new,
                    Blocks.SCULK_ACOUSTIC_GENERATOR_BLOCK.get()).build(null));

        /**
         * This uses the bare id charging_rack, unlike the other two block entity types, which
         * carry an _entity suffix. It still does not clash with the block or item, because it
         * lives in the block-entity registry.
         */
        public static final RegistrySupplier<BlockEntityType<ChargingRackEntity>> CHARGING_RACK_ENTITY =
            REGISTRY.register(location("charging_rack"), () ->
                BlockEntityType.Builder.of(ChargingRackEntity::new,
                Blocks.CHARGING_RACK_BLOCK.get()).build(null));
    }

    /**
     * Only a key, not a registration: damage types are data-driven, so the entry itself must come
     * from data files under this id.
     */
    public class DamageTypes
    {
        public static final ResourceKey<DamageType> BEAM_BASIC =
            ResourceKey.create(Registries.DAMAGE_TYPE, location("beam_basic"));
    }

    public class CreativeTabs
    {
        public static final DeferredRegister<CreativeModeTab> REGISTRY =
            DeferredRegister.create(Epod.MOD_ID, Registries.CREATIVE_MODE_TAB);

        /**
         * The icon and display suppliers run when the tab is built or shown, so their get() calls
         * happen after the items exist. The icon is the charged gun variant.
         */
        public static final RegistrySupplier<CreativeModeTab> CREATIVE_TAB_BASE = REGISTRY.register(
            location("base"), () -> CreativeTabRegistry.create(builder -> builder
                .icon(() -> Items.DISLOCATOR_GUN.get().getDefaultInstanceCharged())
                .title(Component.translatable("itemGroup.epod.base"))
                .displayItems((context, entries) -> {
                    // The gun is listed both uncharged and charged, then the module in its default
                    // form, then the two block items.
                    entries.accept(Items.DISLOCATOR_GUN.get().getDefaultInstance());
                    entries.accept(Items.DISLOCATOR_GUN.get().getDefaultInstanceCharged());
                    entries.accept(Items.DISLOCATOR_GUN_MODULE.get().getDefaultInstance());
                    entries.accept(Items.CHARGING_RACK.get());
                    entries.accept(Items.SCULK_ACOUSTIC_GENERATOR.get());
                }).build()));

        public static final RegistrySupplier<CreativeModeTab> CREATIVE_TAB_MODULES = REGISTRY.register(
            location("gun_modules"), () -> CreativeTabRegistry.create(builder -> builder
                .icon(() -> Items.DISLOCATOR_GUN_MODULE.get().getDefaultInstance())
                .title(Component.translatable("itemGroup.epod.gun_modules"))
                .displayItems((context, entries) -> {
                    // Adds one module stack per combination of lootable template, tier and hit
                    // effect. For example, 3 templates, 4 tiers and 5 effects would give 60
                    // stacks.
                    for(var template : DislocatorGunModules.Template.lootables()) {
                        for(var tier : DislocatorGunModules.Tier.values()) {
                            for(var effect : BeamHitEffect.values()) {
                                var mod = Items.DISLOCATOR_GUN_MODULE.get().getDefaultInstance();
                                // The combined loot id for this template, tier and effect goes
                                // into the module-template component, so each stack carries its
                                // own combination.
                                mod.set(DislocatorGunModule.GUN_MODULE_TEMPLATE, DislocatorGunModules.toLootId(template, tier, effect));
                                // The name is the template title styled with the tier's
                                // formatting, then a space, then the tier label. copy() gives a
                                // mutable component, so the style and appends do not alter the one
                                // gunModuleTitle returned.
                                mod.set(DataComponents.ITEM_NAME, EpodLang.gunModuleTitle(template).copy()
                                    .setStyle(Style.EMPTY.applyFormat(tier.style)).append(" ")
                                    .append(EpodLang.gunModuleTier(tier)));
                                entries.accept(mod);
                            }
                        }
                    }
                }).build()));
    }

    public class Sounds
    {
        public static final DeferredRegister<SoundEvent> REGISTRY =
            DeferredRegister.create(Epod.MOD_ID, Registries.SOUND_EVENT);

        /**
         * The sound's id matches its registry path. Variable range means its hearing distance
         * scales with the volume it is played at.
         */
        public static final RegistrySupplier<SoundEvent> DISLOCATOR_GUN_SHOT =
            REGISTRY.register(location("dislocator_gun_shot"), () ->
                SoundEvent.createVariableRangeEvent(location("dislocator_gun_shot")));
    }

    /**
     * Called from Epod.init before any side setup. Item and block-entity suppliers call get() on
     * block suppliers, so they rely on the blocks being registered by the time they run.
     */
    public static void init()
    {
        Entities.REGISTRY.register();
        Blocks.REGISTRY.register();
        Items.REGISTRY.register();
        BlockEntityTypes.REGISTRY.register();
        CreativeTabs.REGISTRY.register();
        Sounds.REGISTRY.register();
    }

    /**
     * Builds an id in the mod namespace; for example, location("base") gives epod:base.
     */
    public static ResourceLocation location(String key)
    {
        return ResourceLocation.fromNamespaceAndPath(Epod.MOD_ID, key);
    }

    /**
     * No instances: the class only groups static holders and helpers.
     */
    private EpodRegistries() {}
}
