/*
 * Keeps three ingots, one per named instance, in a shared set so is() can tell whether an item is
 * one of them.
 */
package com.gitlab.rentevan.epod.world.utils;

import java.util.HashSet;
import java.util.Set;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;

public class GunModuleDowngrade {
    /**
     * Declared before the instances because static fields initialize in order and each constructor
     * adds to this set.
     */
    private static final Set<Item> ITEMS = new HashSet<>();

    public static final GunModuleDowngrade FRONT = new GunModuleDowngrade(Items.IRON_INGOT);
    public static final GunModuleDowngrade CENTER = new GunModuleDowngrade(Items.COPPER_INGOT);
    public static final GunModuleDowngrade BACK = new GunModuleDowngrade(Items.GOLD_INGOT);

    private final Item item;

    private GunModuleDowngrade(Item item) { 
        this.item = item;
        ITEMS.add(item); 
    }

    public Item item() { return item; }
    public static boolean is(Item item) { return ITEMS.contains(item); }
}
