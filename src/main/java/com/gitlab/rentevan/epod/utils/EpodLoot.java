/*
 * Adds dislocator gun module drops to a fixed set of built-in loot tables. HANDLERS maps each
 * target table key to a Handler that holds a roll chance and the tiers that table may yield.
 * Handler.apply turns one Handler into one extra loot pool on the table being modified. The pool
 * has one weighted entry per lootable template, listed tier and BeamHitEffect, and each entry sets
 * the module's template component and a tier-styled name. The number of rolls is binomial over
 * ROLLS trials, and each roll checks the server config flag when the loot is generated.
 */
package com.gitlab.rentevan.epod.utils;

import static com.gitlab.rentevan.epod.Epod.LOG;
import static com.gitlab.rentevan.epod.world.item.DislocatorGunModule.GUN_MODULE_TEMPLATE;
import static com.gitlab.rentevan.epod.world.utils.DislocatorGunModules.Tier.*;
import static java.lang.Math.max;
import static java.util.Map.entry;

import com.gitlab.rentevan.epod.EpodRegistries;
import com.gitlab.rentevan.epod.config.EpodServerConfig;
import com.gitlab.rentevan.epod.data.effect.BeamHitEffect;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules.Template;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules.Tier;

import dev.architectury.event.events.common.LootEvent.LootTableModificationContext;

import java.util.Map;

import net.minecraft.network.chat.Style;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetComponentsFunction;
import net.minecraft.world.level.storage.loot.functions.SetNameFunction;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditionType;
import net.minecraft.world.level.storage.loot.predicates.LootItemConditions;
import net.minecraft.world.level.storage.loot.providers.number.BinomialDistributionGenerator;

public final class EpodLoot {
    /**
     * Number of binomial trials per pool. With chance 0.25 a table gets 0, 1 or 2 module rolls:
     * none with probability 0.75 × 0.75 = 0.5625, and 0.5 modules on average.
     */
    static public final int ROLLS = 2;

    /**
     * Map.ofEntries builds an immutable map and throws at class load if a key repeats. A tier
     * listed twice, as II for the village armorer and toolsmith, adds a second set of entries and
     * so doubles that tier's share of the pool weight.
     */
    static public final Map<ResourceKey<LootTable>, Handler> HANDLERS = Map.ofEntries(
        entry(BuiltInLootTables.ABANDONED_MINESHAFT, new Handler(0.25f,
            I, II, III, IV
        )),
        entry(BuiltInLootTables.ANCIENT_CITY, new Handler(0.25f,
            II, III, IV, V
        )),
        entry(BuiltInLootTables.BASTION_BRIDGE, new Handler(0.30f,
            I, II, III, IV
        )),
        entry(BuiltInLootTables.BASTION_OTHER, new Handler(0.30f,
            I, II, III, IV
        )),
        entry(BuiltInLootTables.BASTION_TREASURE, new Handler(0.35f,
            II, III, IV, V
        )),
        entry(BuiltInLootTables.BURIED_TREASURE, new Handler(0.30f,
            I, II, III, IV, V
        )),
        entry(BuiltInLootTables.DESERT_PYRAMID, new Handler(0.30f,
            I, II, III, IV
        )),
        entry(BuiltInLootTables.END_CITY_TREASURE, new Handler(0.35f,
            III, IV, V
        )),
        entry(BuiltInLootTables.EQUIPMENT_TRIAL_CHAMBER_RANGED, new Handler(0.35f,
            II, III, IV, V
        )),
        entry(BuiltInLootTables.FISHING_TREASURE, new Handler(0.10f,
            II, III, IV
        )),
        entry(BuiltInLootTables.JUNGLE_TEMPLE, new Handler(0.30f,
            I, II, III, IV
        )),
        entry(BuiltInLootTables.NETHER_BRIDGE, new Handler(0.25f,
            I, II, III, IV
        )),
        entry(BuiltInLootTables.PILLAGER_OUTPOST, new Handler(0.25f,
            I, II, III, IV
        )),
        entry(BuiltInLootTables.RUINED_PORTAL, new Handler(0.25f,
            I, II, III, IV
        )),
        entry(BuiltInLootTables.SHIPWRECK_TREASURE, new Handler(0.25f,
            I, II, III, IV
        )),
        entry(BuiltInLootTables.SIMPLE_DUNGEON, new Handler(0.25f,
            I, II, III, IV
        )),
        entry(BuiltInLootTables.STRONGHOLD_CORRIDOR, new Handler(0.30f,
            I, II, III, IV
        )),
        entry(BuiltInLootTables.STRONGHOLD_CROSSING, new Handler(0.30f,
            I, II, III, IV
        )),
        entry(BuiltInLootTables.STRONGHOLD_LIBRARY, new Handler(0.35f,
            I, II, III, IV, V
        )),
        entry(BuiltInLootTables.UNDERWATER_RUIN_BIG, new Handler(0.10f,
            I, II, III, IV
        )),
        entry(BuiltInLootTables.UNDERWATER_RUIN_SMALL, new Handler(0.10f,
            I, II, III, IV
        )),
        entry(BuiltInLootTables.VILLAGE_ARMORER, new Handler(0.10f,
            I, II, II, III
        )),
        entry(BuiltInLootTables.VILLAGE_TOOLSMITH, new Handler(0.10f,
            I, II, II, III
        )),
        entry(BuiltInLootTables.VILLAGE_WEAPONSMITH, new Handler(0.30f,
            I, II, III, IV
        )),
        entry(BuiltInLootTables.WOODLAND_MANSION, new Handler(0.25f,
            II, III, IV, V
        ))
    );

    /**
     * chance is the success probability of each of the ROLLS trials and tiers lists the tiers
     * offered. Tiers may repeat, and the pool gets templates × tiers × effects entries.
     */
    public static record Handler(float chance, Tier... tiers) {
        public void apply(ResourceKey<LootTable> key, LootTableModificationContext context) {
            var mod = EpodRegistries.Items.DISLOCATOR_GUN_MODULE.get();
            var pool = LootPool.lootPool();

            // Builds the full cross product. With, say, 3 templates, 4 tiers and 5 effects the
            // pool holds 60 entries, and each is picked in proportion to its weight.
            for(var template : Template.lootables()) {
                for(var tier : tiers()) {
                    for(var effect : BeamHitEffect.values()) {
                        // The weight is tier.weight times the effect's loot weight, floored at 1
                        // and then truncated to int, so no entry becomes unpickable. A product of
                        // 0.4 gives 1, and 2.7 gives 2.
                        pool.add(LootItem
                            .lootTableItem(mod)
                            .setWeight((int)max(1, tier.weight * effect.lootWeight()))
                            .apply(SetComponentsFunction.setComponent(GUN_MODULE_TEMPLATE, DislocatorGunModules.toLootId(template, tier, effect)))
                            .apply(SetNameFunction.setName(EpodLang.gunModuleTitle(template).copy().setStyle(Style.EMPTY.applyFormat(tier.style)).append(" ").append(EpodLang.gunModuleTier(tier)), SetNameFunction.Target.ITEM_NAME)));
                    }
                }
            }

            // The condition reads the config on every test, so turning gun_modules_loot_enabled
            // off stops these drops without rebuilding the table. It reports VALUE_CHECK as its
            // type.
            pool.when(() -> new LootItemCondition() {
                @Override
                public LootItemConditionType getType() {
                    return LootItemConditions.VALUE_CHECK;
                }
    
                @Override
                public boolean test(LootContext context) {
                    return EpodServerConfig.INSTANCE.gun_modules_loot_enabled();
                }
            });

            // How often any module drops depends on the binomial roll count, while entry weights
            // only decide which module it is.
            context.addPool(pool.setRolls(BinomialDistributionGenerator.binomial(ROLLS, chance())));
            LOG.info("Registered %s to loot table %s".formatted(mod.arch$registryName(), key.location()));
        }
    }
}
