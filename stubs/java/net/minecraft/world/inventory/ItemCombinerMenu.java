// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.inventory;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

// input slots that combine into one result slot
public abstract class ItemCombinerMenu {
    protected final int containerId;
    protected final ContainerLevelAccess access;
    protected final Player player;
    protected final Container inputSlots;
    protected final SimpleContainer resultSlots = new SimpleContainer(1);

    /**
     * The menu type is ignored and there are always three inputs; Minecraft takes the count from
     * the subclass's slot definitions and adds the player's inventory slots.
     */
    public ItemCombinerMenu(MenuType<?> menuType, int containerId, Inventory inventory, ContainerLevelAccess access) {
        this.containerId = containerId;
        this.access = access;
        this.player = inventory.player;
        var inputs = new SimpleContainer(3);
        inputs.addListener(this::createResult);
        this.inputSlots = inputs;
    }

    public abstract void createResult();

    protected abstract boolean mayPickup(Player player, boolean hasStack);

    protected abstract void onTake(Player player, ItemStack stack);

    public Container getInputSlots() {
        return inputSlots;
    }

    public ItemStack getResult() {
        return resultSlots.getItem(0);
    }

    // the player takes the result out of the result slot
    public ItemStack takeResult(Player player) {
        var result = getResult();
        if(result.isEmpty() || !mayPickup(player, true)) {
            return ItemStack.EMPTY;
        }
        onTake(player, result);
        resultSlots.setItem(0, ItemStack.EMPTY);
        return result;
    }
}
