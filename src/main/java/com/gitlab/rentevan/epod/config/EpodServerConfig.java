/*
 * Server-side settings for energy, gun modules and beam reflection, defined as ModConfigSpec
 * values when the base constructor calls init. Getters read each entry through its ConfigValue, so
 * they return whatever config is currently loaded. The reflective block list is kept as raw
 * strings and is also resolved by reload into a set of block ids and a set of block tags; until
 * reload runs, those two sets are empty. The single shared instance is created during class
 * initialization, after the default lists it reads.
 */
package com.gitlab.rentevan.epod.config;

import com.gitlab.rentevan.epod.utils.RegistryUtils;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.ModConfigSpec;

public class EpodServerConfig extends EpodConfig {
    /**
     * These ConfigValue fields are assigned inside init, which runs during the superclass
     * constructor; they have no initializer because a field initializer here would run afterwards
     * and overwrite the assigned value.
     */
    private ModConfigSpec.ConfigValue<Integer> gun_energy_capacity;
    private ModConfigSpec.ConfigValue<Integer> gun_energy_per_shot;

    private ModConfigSpec.ConfigValue<Integer> sag_ticks_to_generate;
    private ModConfigSpec.ConfigValue<List<? extends Integer>> sag_energy_rates;

    private ModConfigSpec.ConfigValue<Integer> charging_rack_charge_rate;

    private ModConfigSpec.ConfigValue<Double> gun_modules_downgrade_chance;
    private ModConfigSpec.ConfigValue<Boolean> gun_modules_loot_enabled;

    private ModConfigSpec.ConfigValue<List<? extends String>> reflective_blocks;
    /**
     * Resolved forms of reflective_blocks, each replaced as a whole by reload; Set.of() keeps them
     * non-null and empty until the first reload, and since field initializers run after the super
     * constructor, they are empty right after construction.
     */
    private Set<TagKey<Block>> reflective_block_tags = Set.of();
    private Set<ResourceKey<Block>> reflective_block_ids = Set.of();

    // one entry per sculk sensor signal strength (1 to 15)
    private static final List<Integer> DEFAULT_SAG_ENERGY_RATES = List.of(
        2,
        20,
        10,
        4,
        4,
        4,
        20,
        8,
        4,
        4,
        8,
        16,
        16,
        40,
        80
    );

    /**
     * Entries starting with '#' are block tags and all others are block ids; reload tells the two
     * kinds apart by that prefix alone.
     */
    private static final List<String> DEFAULT_REFLECTIVE_BLOCKS = List.of(
        "minecraft:waxed_copper_block",
        "#c:storage_blocks/iron",
        "#c:storage_blocks/copper",
        "#c:storage_blocks/gold",
        "#c:storage_blocks/silver",
        "#c:storage_blocks/steel",
        "#c:storage_blocks/aluminum",
        "#c:storage_blocks/aluminium",
        "#c:storage_blocks/bronze",
        "#c:storage_blocks/heavy_metal",
        "#c:storage_blocks/lead",
        "#c:storage_blocks/tin",
        "#c:storage_blocks/titanium",
        "#c:storage_blocks/platinum",
        "#c:storage_blocks/tungsten",
        "#c:storage_blocks/tungstensteel",
        "#c:storage_blocks/brass",
        "#c:storage_blocks/advanced_alloy",
        "#c:storage_blocks/chromium",
        "#c:storage_blocks/electrum",
        "#c:storage_blocks/refined_iron",
        "#c:storage_blocks/zinc"
    );

    @Override
    protected void init(final ModConfigSpec.Builder builder) {
        // Entries defined between push and pop are grouped under the Energy section of the config
        // file.
        builder.push("Energy");

        // The upper bound of Integer.MAX_VALUE / 10 keeps the value times 10 within int range:
        // 214748364 * 10 = 2147483640, which is still below Integer.MAX_VALUE.
        this.gun_energy_capacity = builder
            .comment(SEPARATOR)
            .comment("The energy capacity of a dislocator gun without modules.")
            .comment("The possible max capacity will be this value times 10.")
            .comment("The possible min capacity will be this value divided by 10.")
            .defineInRange("gun_energy_capacity", 20000, 10, Integer.MAX_VALUE / 10);

        // Uses the same upper bound as gun_energy_capacity, so this value can also be scaled by 10
        // without leaving int range.
        this.gun_energy_per_shot = builder
            .comment(SEPARATOR)
            .comment("The required energy per shot of a dislocator gun without modules.")
            .comment("The possible min energy will be this value divided by 10.")
            .comment("The possible max energy will be this value times 10.")
            .defineInRange("gun_energy_per_shot", 100, 10, Integer.MAX_VALUE / 10);

        this.sag_ticks_to_generate = builder
            .comment(SEPARATOR)
            .comment("Number of ticks an sculk acoustic generator (sag) will generate energy after picking up a")
            .comment("signal from a sculk sensor above. Note that a generator will not be able to pick up another")
            .comment("signal while actively generating energy.")
            .defineInRange("sag_ticks_to_generate", 80, 0, Integer.MAX_VALUE);

        // The element validator accepts every entry; the default list has one value per signal
        // strength, with the first entry for strength 1.
        this.sag_energy_rates = builder
            .comment(SEPARATOR)
            .comment("How much energy an sculk acoustic generator (sag) will generate per tick for the given output signals")
            .comment("of a sculk sensor (first entry is for signal strength 1, second entry for signal strength 2 and so on,")
            .comment("see https://minecraft.fandom.com/wiki/Sculk_Sensor for details).")
            .comment("The max total generated energy will be <energy_rate> * <sag_ticks_to_generate>.")
            .comment("Energy rates are divided by max(1, ENERGY_RATE_DENOM - <cycles_since_same_signal>) and rounded up")
            .comment("(<cycles_since_same_signal> is initially \"infinite\" for each signal strength,")
            .comment("ENERGY_RATE_DENOM is a constant set to 8).")
            .comment("")
            .comment("To give an example (assuming default configs): The first time a signal strength of 15 (Explode) is")
            .comment("picked up the generator will generate 80 energy per tick (for 80 ticks, <sag_ticks_to_generate>).")
            .comment("")
            .comment("If the next recognized signal will be 15 again the generator will only generate 80/8 = 10 energy per tick")
            .comment("(divided by (8 - 0) because ENERGY_RATE_DENOM is 8 and <cycles_since_same_signal> is 0).")
            .comment("")
            .comment("If now a different signal is picked up, e.g. 1 (Step), the generator will generate 2 energy per tick.")
            .comment("")
            .comment("Now the next signal of strength 15 will cause the generator to generate 80/7= 11.4 = 12 (rounded up)")
            .comment("energy per tick.")
            .defineList("sag_energy_rates", DEFAULT_SAG_ENERGY_RATES, null, e -> true);

        this.charging_rack_charge_rate = builder
            .comment(SEPARATOR)
            .comment("How much energy a charging rack may transfer to an item per tick.")
            .defineInRange("charging_rack_charge_rate", 256, 0, Integer.MAX_VALUE);

        // Closes the Energy section and opens Gun_Modules, so the next two entries land in that
        // section.
        builder.pop();
        builder.push("Gun_Modules");

        // Defined with define rather than defineInRange, so no numeric range is checked for this
        // value.
        this.gun_modules_downgrade_chance = builder
            .comment(SEPARATOR)
            .comment("Chance for a dropped gun module to be of the next lower tier when it is removed")
            .comment("from a dislocator gun at a smithing table (tier 1 modules can be destroyed).")
            .define("gun_modules_downgrade_chance", 0.33d);

        this.gun_modules_loot_enabled = builder
            .comment(SEPARATOR)
            .comment("If enabled gun modules may generate as loot in the world.")
            .define("gun_modules_loot_enabled", true);

        // Closes Gun_Modules and opens Beams for the reflective block list.
        builder.pop();
        builder.push("Beams");

        // The validator accepts only strings that still parse as a resource location after one
        // leading '#' is dropped, which lets reload call ResourceLocation.parse on every entry;
        // for example '#c:glass_blocks' is checked as 'c:glass_blocks'.
        this.reflective_blocks = builder
            .comment(SEPARATOR)
            .comment("Block ids (e.g. 'minecraft:obsidian') or block tags (e.g. '#c:glass_blocks') of blocks")
            .comment("that will reflect laser beams.")
            .defineList("reflective_blocks", DEFAULT_REFLECTIVE_BLOCKS, null, e -> e instanceof String s && ResourceLocation.tryParse(s.startsWith("#") ? s.substring(1) : s) != null);
    }

    /**
     * Rebuilds the resolved reflective sets from the current string list; reflective_block_ids and
     * reflective_block_tags change only here, so their getters return the result of the last call.
     */
    public void reload() {
        final var ids = new HashSet<ResourceKey<Block>>();
        final var tags = new HashSet<TagKey<Block>>();

        for(final String key : this.reflective_blocks.get()) {
            // A leading '#' marks a tag, and substring(1) strips it before the lookup, so
            // '#c:storage_blocks/iron' looks up c:storage_blocks/iron.
            if(key.startsWith("#")) {
                final var tag = RegistryUtils.findBlockTag(ResourceLocation.parse(key.substring(1)));

                // Entries that resolve to the EMPTY_BLOCK_TAG sentinel (compared by identity) are
                // left out; the id branch below does the same with EMPTY_BLOCK_ID.
                if(tag != RegistryUtils.EMPTY_BLOCK_TAG) {
                    tags.add(tag);
                }
            } else {
                final var id = RegistryUtils.findBlock(ResourceLocation.parse(key));

                if(id != RegistryUtils.EMPTY_BLOCK_ID) {
                    ids.add(id);
                }
            }
        }

        // Both sets are built locally and swapped in only at the end, so readers never see a
        // half-filled set; HashSet collapses duplicate entries, and the unmodifiable wrappers keep
        // callers from changing the sets.
        this.reflective_block_ids = Collections.unmodifiableSet(ids);
        this.reflective_block_tags = Collections.unmodifiableSet(tags);
    }

    /**
     * Each of these getters calls get() on its ConfigValue, so it returns the value loaded for
     * that entry at the time of the call.
     */
    public int gun_energy_capacity() {
        return this.gun_energy_capacity.get();
    }

    public int gun_energy_per_shot() {
        return this.gun_energy_per_shot.get();
    }

    public int sag_ticks_to_generate() {
        return this.sag_ticks_to_generate.get();
    }

    public List<? extends Integer> sag_energy_rates() {
        return this.sag_energy_rates.get();
    }

    public int charging_rack_charge_rate() {
        return this.charging_rack_charge_rate.get();
    }

    public double gun_modules_downgrade_chance() {
        return this.gun_modules_downgrade_chance.get();
    }

    public boolean gun_modules_loot_enabled() {
        return this.gun_modules_loot_enabled.get();
    }

    public List<? extends String> reflective_blocks() {
        return this.reflective_blocks.get();
    }

    /**
     * Returns the set from the last reload, or an empty set if reload has not run yet.
     */
    public Set<TagKey<Block>> reflective_block_tags() {
        return this.reflective_block_tags;
    }

    public Set<ResourceKey<Block>> reflective_block_ids() {
        return this.reflective_block_ids;
    }

    /**
     * Declared after the static default lists, so those lists are already initialized when the
     * constructor's init reads them; if this line came before them, init would see them as null.
     */
    public static final EpodServerConfig INSTANCE = new EpodServerConfig();
}
