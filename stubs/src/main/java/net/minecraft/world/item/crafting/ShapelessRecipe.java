// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.util.ArrayList;
import java.util.List;
import net.minecraft.core.NonNullList;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.inventory.CraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraftforge.registries.ForgeRegistries;

// The grid holds exactly one stack per ingredient, in any slots.
public class ShapelessRecipe implements CraftingRecipe {
    private final ResourceLocation id;
    private final ItemStack result;
    private final NonNullList<Ingredient> ingredients;

    /**
     * Group and category are dropped, so this recipe reports neither, while the game's keeps both
     * for the recipe book.
     */
    public ShapelessRecipe(ResourceLocation id, String group, CraftingBookCategory category, ItemStack result, NonNullList<Ingredient> ingredients) {
        this.id = id;
        this.result = result;
        this.ingredients = ingredients;
    }

    @Override
    public ResourceLocation m_6423_() {
        return id;
    }

    @Override
    public RecipeSerializer<?> m_7707_() {
        return RecipeSerializer.f_44077_;
    }

    @Override
    public boolean m_5818_(CraftingContainer container, Level level) {
        List<ItemStack> stacks = new ArrayList<>();
        for (int i = 0; i < container.m_6643_(); i++) {
            if (!container.m_8020_(i).m_41619_()) stacks.add(container.m_8020_(i));
        }
        return stacks.size() == ingredients.size() && assign(stacks, 0, new boolean[stacks.size()]);
    }

    // whether ingredients from index i on can each take a different unused stack
    private boolean assign(List<ItemStack> stacks, int i, boolean[] used) {
        if (i == ingredients.size()) return true;
        for (int j = 0; j < stacks.size(); j++) {
            if (used[j] || !ingredients.get(i).test(stacks.get(j))) continue;
            used[j] = true;
            if (assign(stacks, i + 1, used)) return true;
            used[j] = false;
        }
        return false;
    }

    @Override
    public ItemStack m_5874_(CraftingContainer container, RegistryAccess access) {
        return result.m_41777_();
    }

    @Override
    public boolean m_8004_(int width, int height) {
        return width * height >= ingredients.size();
    }

    // {"ingredients": [{"item": id}...], "result": {"item": id, "count": n}} (item tags are not supported here)
    static class Serializer implements RecipeSerializer<ShapelessRecipe> {
        @Override
        public ShapelessRecipe m_6729_(ResourceLocation id, JsonObject json) {
            NonNullList<Ingredient> ingredients = NonNullList.m_122779_();
            // No check on the count: an empty list or more than nine entries is accepted here,
            // where the game rejects both.
            for (JsonElement e : json.getAsJsonArray("ingredients")) {
                ingredients.add(Ingredient.m_43929_(item(e.getAsJsonObject())));
            }
            JsonObject result = json.getAsJsonObject("result");
            int count = result.has("count") ? result.get("count").getAsInt() : 1;
            String group = json.has("group") ? json.get("group").getAsString() : "";
            return new ShapelessRecipe(id, group, CraftingBookCategory.MISC, new ItemStack(item(result), count), ingredients);
        }

        private static Item item(JsonObject json) {
            String name = json.get("item").getAsString();
            Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(name));
            if (item == null) throw new IllegalArgumentException("Unknown item '" + name + "'");
            return item;
        }
    }
}
