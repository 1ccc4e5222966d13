/*
 * Provides a minimal one-slot Container, built only through the createSingleSlot factories, that
 * holds a single ItemStack reference. Every slot-taking method ignores the index and acts on that
 * one stack. stillValid accepts any player, and setChanged does nothing.
 */
package com.gitlab.rentevan.epod.utils;

import net.minecraft.world.Container;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class ContainerUtils {
    public static Container createSingleSlot() {
        return createSingleSlot(ItemStack.EMPTY);
    }

    public static Container createSingleSlot(ItemStack itemStack) {
        return new SingleSlotContainer(itemStack);
    }

    public static class SingleSlotContainer implements Container {
        private ItemStack item;

        private SingleSlotContainer() {
            this(ItemStack.EMPTY);
        }

        private SingleSlotContainer(ItemStack itemStack) {
            this.item = itemStack;
        }

        public ItemStack getItem() {
            return item;
        }

        @Override
        public void clearContent() {
            // Zeroes the count on the held stack object rather than replacing it, so any other
            // holder of that same stack reference sees it emptied too.
            item.setCount(0);
        }

        @Override
        public int getContainerSize() {
            return 1;
        }

        @Override
        public ItemStack getItem(int slot) {
            return item;
        }

        @Override
        public boolean isEmpty() {
            return item.isEmpty();
        }

        @Override
        public ItemStack removeItem(int slot, int amount) {
            // split takes up to amount items off the held stack in place and returns them as a new
            // stack. For example, taking 3 from a stack of 10 leaves 7 here.
            return this.item.split(amount);
        }

        @Override
        public ItemStack removeItemNoUpdate(int slot) {
            var item = this.item;
            // Swaps in the empty stack and hands the old reference to the caller, so the container
            // no longer shares it.
            this.item = ItemStack.EMPTY;
            return item;
        }

        @Override
        public void setChanged() {
        }

        @Override
        public void setItem(int slot, ItemStack itemStack) {
            this.item = itemStack;
        }

        @Override
        public boolean stillValid(Player player) {
            return true;
        }
    }
}
