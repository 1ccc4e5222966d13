// Stand-in for Minecraft 1.21.1: only what EPOD calls.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ResourceManager;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

// the recipes of the data packs; only smithing transforms are read here
public class RecipeManager {
    private final List<SmithingTransformRecipe> smithing = new ArrayList<>();

    public RecipeManager() {
        ResourceManager.listJson("recipe").forEach((id, json) -> {
            var recipe = json.getAsJsonObject();
            if(recipe.get("type").getAsString().equals("minecraft:smithing_transform")) {
                var result = required(id, recipe, "result").getAsJsonObject();
                smithing.add(new SmithingTransformRecipe(ingredient(required(id, recipe, "template")),
                    ingredient(required(id, recipe, "base")), ingredient(required(id, recipe, "addition")),
                    new ItemStack(item(result.get("id")), result.has("count") ? result.get("count").getAsInt() : 1)));
            }
        });
    }

    public Optional<SmithingTransformRecipe> getSmithingRecipeFor(SmithingRecipeInput input, Level level) {
        return smithing.stream().filter(r -> r.matches(input, level)).findFirst();
    }

    // the game's smithing transform codec has no optional field: a missing one drops the recipe with an error
    private static JsonElement required(ResourceLocation recipe, JsonObject json, String key) {
        if(!json.has(key)) {
            throw new IllegalArgumentException("Couldn't parse recipe " + recipe + ": no key " + key);
        }
        return json.get(key);
    }

    // an ingredient is an item, or a list of them: [] is the empty ingredient
    private static Ingredient ingredient(JsonElement json) {
        var items = new HashSet<Item>();
        for(var entry : json.isJsonArray() ? json.getAsJsonArray().asList() : List.of(json)) {
            items.add(item(((JsonObject) entry).get("item")));
        }
        return new Ingredient(items);
    }

    private static Item item(JsonElement id) {
        var item = BuiltInRegistries.ITEM.get(ResourceLocation.parse(id.getAsString()));
        if(item == null) {
            throw new IllegalArgumentException("Unknown item in recipe: " + id);
        }
        return item;
    }
}
