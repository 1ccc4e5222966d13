/*
 * Starts a NeoForge single-player game, so client-side tooltips and creative tabs can be read. The
 * first test gives a gun two modules, checks that its properties equal the combined templates, and
 * then checks its tooltip with and without Ctrl and on the smithing screen. The second test builds
 * both creative tabs and checks the order, names and count of their items.
 */
package com.gitlab.rentevan.epod;

import static org.junit.jupiter.api.Assertions.*;

import com.gitlab.rentevan.epod.data.effect.BeamHitEffect;
import com.gitlab.rentevan.epod.data.properties.GunProperties;
import com.gitlab.rentevan.epod.utils.ProgressBar;
import com.gitlab.rentevan.epod.world.item.DislocatorGun;
import com.gitlab.rentevan.epod.world.item.DislocatorGunModule;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules.Template;
import com.gitlab.rentevan.epod.world.utils.DislocatorGunModules.Tier;

import java.util.List;

import net.minecraft.ChatFormatting;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.inventory.SmithingScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.flag.FeatureFlagSet;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.TooltipFlag;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import standin.loader.Start;

// modules, stats, tooltips and creative tabs in a single-player game
class GunModulesTest {
    static MinecraftServer server;

    @BeforeAll
    static void start() throws Exception {
        server = Start.start("neoforge", true);
    }

    /**
     * Sets Ctrl on the client keyboard first, because the tooltip changes with it, then returns
     * the lines as plain strings.
     */
    static List<String> tooltip(ItemStack stack, boolean control) {
        var mc = Minecraft.getInstance();
        mc.keyboardHandler.setControlDown(control);
        return stack.getTooltipLines(Item.TooltipContext.EMPTY, mc.player, TooltipFlag.NORMAL).stream().map(Component::getString).toList();
    }

    @Test
    void gunWithTwoModulesHasCombinedStatsAndEnglishTooltips() {
        var range = DislocatorGunModules.toLootId(Template.RANGE, Tier.IV, BeamHitEffect.DISLOCATE);
        var capacity = DislocatorGunModules.toLootId(Template.ENERGY_CAPACITY, Tier.V, BeamHitEffect.EMPTY);
        var gun = EpodRegistries.Items.DISLOCATOR_GUN.get().getDefaultInstance();
        gun.set(DislocatorGun.GUN_MODS, List.of(range, capacity));
        // 1500 energy appears as 1.50 kFE without Ctrl and as the raw number with it.
        DislocatorGun.setEnergy(gun, 1500);

        var props = DislocatorGun.getProps(gun);
        // A gun's properties are the core template combined with each installed module.
        assertEquals(GunProperties.combined(List.of(Template.CORE.create(),
            Template.RANGE.create(Tier.IV, BeamHitEffect.DISLOCATE), Template.ENERGY_CAPACITY.create(Tier.V))), props);

        var modules = ProgressBar.create(2, DislocatorGun.MAX_GUN_MODS);
        assertEquals(List.of("Dislocator Gun", "Energy: 1.50 kFE/170.50 kFE", "Modules: " + modules, "Hold Ctrl for details"),
            tooltip(gun, false));
        var details = tooltip(gun, true);
        assertEquals(List.of("Dislocator Gun", "Energy: 1500/170500", "Modules: " + modules, "Effect: Dislocation"), details.subList(0, 4));
        // The tenth line is the range bar: five cells filled in proportion to range / 200.
        assertEquals(ProgressBar.create(5, props.range() / 200.0) + " Range", details.get(9));
        // No line may show an untranslated key.
        details.forEach(line -> assertFalse(line.contains("epod"), line));
        // With the smithing screen open, the tooltip ends with lines telling which ingot removes
        // which module.
        Minecraft.getInstance().screen = new SmithingScreen();
        var smithing = tooltip(gun, true);
        assertEquals(List.of("Iron ingot: takes off the front module", "Copper ingot: takes off the centre module"),
            smithing.subList(13, smithing.size()));
        Minecraft.getInstance().screen = null;
        DislocatorGun.setEnergy(gun, props.energyCapacity() / 2);
        // Half of the capacity gives a bar width of 7.
        assertEquals(7, gun.getBarWidth());

        assertEquals(GunProperties.EMPTY, DislocatorGunModules.getGunProperties(999));
    }

    @Test
    void creativeTabsListTheItemsAndEveryNamedModule() {
        // Vanilla feature flags and no operator items are the parameters the tabs are built with.
        var parameters = new CreativeModeTab.ItemDisplayParameters(FeatureFlagSet.VANILLA, false, server.registryAccess());
        var base = EpodRegistries.CreativeTabs.CREATIVE_TAB_BASE.get();
        base.buildContents(parameters);
        assertEquals("EPOD Industries", base.getDisplayName().getString());
        // The base tab lists the gun twice; the second copy is the charged one and holds its full
        // capacity.
        assertEquals(List.of("Dislocator Gun", "Dislocator Gun", "Gun Module", "Charging Rack", "Sculk Acoustic Generator"),
            base.getDisplayItems().stream().map(stack -> stack.getHoverName().getString()).toList());
        var charged = base.getDisplayItems().get(1);
        assertEquals(DislocatorGun.getProps(charged).energyCapacity(), DislocatorGun.getEnergy(charged));

        var tab = EpodRegistries.CreativeTabs.CREATIVE_TAB_MODULES.get();
        tab.buildContents(parameters);
        var modules = tab.getDisplayItems();
        assertEquals("EPOD Gun Modules", tab.getDisplayName().getString());
        // Each lootable template × tier × effect appears as its own module id.
        assertEquals(Template.lootables().size() * Tier.values().length * BeamHitEffect.values().length,
            modules.stream().map(m -> m.get(DislocatorGunModule.GUN_MODULE_TEMPLATE)).distinct().count());
        var last = modules.getLast();
        // The last entry is the STRENGTH / V / DAMAGE module, shown as a gold "Strength Module V".
        assertEquals(DislocatorGunModules.toLootId(Template.STRENGTH, Tier.V, BeamHitEffect.DAMAGE), last.get(DislocatorGunModule.GUN_MODULE_TEMPLATE));
        assertEquals("Strength Module V", last.getHoverName().getString());
        assertEquals(ChatFormatting.GOLD, last.getHoverName().getStyle().getColor());
        modules.forEach(m -> assertFalse(m.getHoverName().getString().contains("epod"), m.toString()));
    }
}
