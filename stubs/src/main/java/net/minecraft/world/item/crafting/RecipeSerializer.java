// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.item.crafting;

import com.google.gson.JsonObject;
import net.minecraft.resources.ResourceLocation;

// Makes recipes of one type from their data/<ns>/recipes/*.json.
public interface RecipeSerializer<T extends Recipe<?>> {
    /** SHAPELESS_RECIPE */
    RecipeSerializer<ShapelessRecipe> f_44077_ = new ShapelessRecipe.Serializer();

    /** fromJson */
    T m_6729_(ResourceLocation id, JsonObject json);
}
