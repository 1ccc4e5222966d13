// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.item.crafting;

import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class SmithingTransformRecipe {
    final Ingredient template;
    final Ingredient base;
    final Ingredient addition;
    final ItemStack result;

    public SmithingTransformRecipe(Ingredient template, Ingredient base, Ingredient addition, ItemStack result) {
        this.template = template;
        this.base = base;
        this.addition = addition;
        this.result = result;
    }

    public boolean matches(SmithingRecipeInput input, Level level) {
        return template.test(input.template()) && base.test(input.base()) && addition.test(input.addition());
    }

    // the result item with the base's components
    public ItemStack assemble(SmithingRecipeInput input, HolderLookup.Provider registries) {
        var stack = input.base().transmuteCopy(result.getItem(), result.getCount());
        stack.applyComponents(result.getComponentsPatch());
        return stack;
    }
}
