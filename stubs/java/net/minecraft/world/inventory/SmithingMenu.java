// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.item.crafting.SmithingTransformRecipe;
import net.minecraft.world.level.Level;

// template, base and addition slots; the result is the matching recipe's
public class SmithingMenu extends ItemCombinerMenu {
    private final Level level;
    private SmithingTransformRecipe selectedRecipe;

    public SmithingMenu(int containerId, Inventory inventory, ContainerLevelAccess access) {
        super(MenuType.SMITHING, containerId, inventory, access);
        this.level = inventory.player.level();
    }

    private SmithingRecipeInput createRecipeInput() {
        return new SmithingRecipeInput(inputSlots.getItem(0), inputSlots.getItem(1), inputSlots.getItem(2));
    }

    @Override
    protected boolean mayPickup(Player player, boolean hasStack) {
        return selectedRecipe != null && selectedRecipe.matches(createRecipeInput(), level);
    }

    /**
     * This only uses up one of each input; Minecraft's onTake also runs the result's crafting
     * callbacks and plays the smithing sound.
     */
    @Override
    protected void onTake(Player player, ItemStack stack) {
        for(int slot = 0; slot < 3; slot++) {
            var input = inputSlots.getItem(slot);
            if(!input.isEmpty()) {
                input.shrink(1);
                inputSlots.setItem(slot, input.isEmpty() ? ItemStack.EMPTY : input);
            }
        }
    }

    @Override
    public void createResult() {
        var input = createRecipeInput();
        var recipe = level.getServer().getRecipeManager().getSmithingRecipeFor(input, level);
        this.selectedRecipe = recipe.orElse(null);
        resultSlots.setItem(0, recipe.map(r -> r.assemble(input, level.registryAccess())).orElse(ItemStack.EMPTY));
    }
}
