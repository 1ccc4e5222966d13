/*
 * Fits dislocator gun modules at a smithing table, takes them off with ingots, and rolls mineshaft
 * loot. Both tests share one server, one player and one SmithingMenu. config() replaces the
 * Gun_Modules settings while the server runs, so each test sets the downgrade chance or the loot
 * switch it relies on before using it. smith() is the only way items reach the menu: template in
 * slot 0, gun in slot 1, and takeResult gives the result.
 */
package com.gitlab.rentevan.epod;

import static org.junit.jupiter.api.Assertions.*;

import com.gitlab.rentevan.epod.config.EpodServerConfig;
import com.gitlab.rentevan.epod.data.effect.BeamHitEffect;
import com.gitlab.rentevan.epod.world.item.DislocatorGun;
import com.gitlab.rentevan.epod.world.item.DislocatorGunModule;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules.Template;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules.Tier;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.ContainerLevelAccess;
import net.minecraft.world.inventory.SmithingMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.BuiltInLootTables;
import net.minecraft.world.level.storage.loot.LootContext;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.loader.Start;

// modules on and off a gun at a smithing table, and modules in chests
class SmithingTest {
    static MinecraftServer server;
    static ServerPlayer player;
    static SmithingMenu menu;

    @BeforeAll
    static void start() throws Exception {
        server = Start.start("neoforge", false);
        player = Start.join(server, "Smith");
        // ContainerLevelAccess.NULL ties the menu to no block in the world.
        menu = new SmithingMenu(0, player.getInventory(), ContainerLevelAccess.NULL);
    }

    // the owner edits epod-server.toml, the server reads it again
    static void config(String line) throws Exception {
        var file = Files.writeString(Path.of("epod-server.toml"), "[Gun_Modules]\n" + line);
        // The file is read into the running config and deleted right away, so no later start finds
        // it.
        EpodServerConfig.INSTANCE.getSpec().load(file);
        Files.delete(file);
    }

    static int module(Template template, Tier tier) {
        return DislocatorGunModules.toLootId(template, tier, BeamHitEffect.DISLOCATE);
    }

    // takes the result (empty when there is none) of template and gun on the table
    static ItemStack smith(ItemStack template, ItemStack gun) {
        menu.getInputSlots().setItem(0, template);
        menu.getInputSlots().setItem(1, gun);
        var result = menu.takeResult(player);
        // takeResult shrinks the caller's own template stack in slot 0, which is why the module
        // count falls from 5 to 1 below. Clearing that slot keeps the stack from riding into the
        // next call; the gun slot is left alone so callers can see the gun was used up.
        menu.getInputSlots().setItem(0, ItemStack.EMPTY);
        return result;
    }

    static ItemStack remove(Item ingot, ItemStack gun, List<Integer> left) {
        var result = smith(new ItemStack(ingot), gun);
        assertEquals(left, DislocatorGun.getMods(result));
        return result;
    }

    static List<Integer> drops() {
        // Removed modules turn up as item entities within 3 blocks of the player. Each is mapped
        // to its template id, in the order the level lists them.
        return player.level().getEntities(null, player.getBoundingBox().inflate(3), e -> e instanceof ItemEntity).stream()
            .map(e -> ((ItemEntity) e).getItem().get(DislocatorGunModule.GUN_MODULE_TEMPLATE)).toList();
    }

    @Test
    void modulesAreFittedAndTakenOffWithIngots() throws Exception {
        config("gun_modules_downgrade_chance = 0.0");
        var mods = List.of(module(Template.RANGE, Tier.I), module(Template.SCOPE, Tier.II),
            module(Template.FIRERATE, Tier.III), module(Template.STRENGTH, Tier.IV));
        var gun = EpodRegistries.Items.DISLOCATOR_GUN.get().getDefaultInstance();
        var module = new ItemStack(EpodRegistries.Items.DISLOCATOR_GUN_MODULE.get(), 5);
        for(var mod : mods) {
            module.set(DislocatorGunModule.GUN_MODULE_TEMPLATE, mod);
            gun = smith(module, gun);
            assertTrue(menu.getInputSlots().getItem(1).isEmpty());
        }
        assertEquals(mods, DislocatorGun.getMods(gun));
        assertEquals(1, module.getCount());
        // A fifth module on a gun that holds four gives no result; working on a copy keeps the gun
        // itself unchanged.
        assertTrue(smith(module, gun.copy()).isEmpty());

        // On this gun, gold takes off the last module (Strength IV) and copper then the second
        // (Scope II). Both drop whole because the downgrade chance is 0.
        gun = remove(Items.GOLD_INGOT, gun, mods.subList(0, 3));
        gun = remove(Items.COPPER_INGOT, gun, List.of(mods.get(0), mods.get(2)));
        assertEquals(List.of(mods.get(3), mods.get(1)), drops());

        config("gun_modules_downgrade_chance = 1.0");
        gun = remove(Items.IRON_INGOT, gun, List.of(mods.get(2)));
        assertTrue(smith(new ItemStack(Items.GOLD_INGOT), gun.copy()).isEmpty());
        assertTrue(smith(new ItemStack(Items.COPPER_INGOT), gun.copy()).isEmpty());
        gun = remove(Items.IRON_INGOT, gun, List.of());
        assertTrue(smith(new ItemStack(Items.IRON_INGOT), gun).isEmpty());
        assertEquals(List.of(mods.get(3), mods.get(1), module(Template.FIRERATE, Tier.II)), drops());
    }

    static List<ItemStack> chests() {
        var items = new ArrayList<ItemStack>();
        // Seed 8 makes the 500 rolls come out the same on every run.
        var context = new LootContext(RandomSource.create(8));
        for(int chest = 0; chest < 500; chest++) {
            items.addAll(server.getLootTable(BuiltInLootTables.ABANDONED_MINESHAFT).getRandomItems(context));
        }
        return items;
    }

    @Test
    void mineshaftChestsHoldModulesOfTiersOneToFourUnlessSwitchedOff() throws Exception {
        config("gun_modules_loot_enabled = true");
        var items = chests();
        var tiers = new TreeSet<Integer>();
        for(var item : items) {
            var tier = DislocatorGunModules.getTier(item.get(DislocatorGunModule.GUN_MODULE_TEMPLATE));
            tiers.add(tier);
            assertTrue(item.getHoverName().getString().endsWith(" Module " + Tier.values()[tier]));
        }
        assertEquals(Set.of(0, 1, 2, 3), tiers);
        // At two tries of 0.25 a chest, 500 chests average 250 modules.
        assertTrue(items.size() > 200 && items.size() < 300, "binomial(2, 0.25) a chest: " + items.size());

        config("gun_modules_loot_enabled = false");
        // Every item rolled above was a module, so with loot switched off the 500 chests give
        // nothing at all.
        assertEquals(List.of(), chests());
    }
}
