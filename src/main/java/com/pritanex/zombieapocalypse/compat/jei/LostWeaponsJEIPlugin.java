/*
 * Registers JEI display-only recipes in the vanilla crafting category: weapon upgrades become
 * UpgradeDisplayRecipe entries, drawn by a category extension bound to that class, alongside two
 * plain shapeless entries. registerRecipes builds each upgrade's weapon list and material
 * ingredients, and addUpgrade copies every weapon, runs a tag-writing lambda on the copy and pairs
 * inputs with upgraded outputs. A gun repair entry is added only when the tacz mod is loaded and
 * TaczCompat yields a non-empty stack. Every entry is gathered into one list and handed to JEI in
 * a single addRecipes call.
 */
package com.pritanex.zombieapocalypse.compat.jei;

import com.pritanex.zombieapocalypse.compat.TaczCompat;
import com.pritanex.zombieapocalypse.recipe.BurningBrandRecipe;
import com.pritanex.zombieapocalypse.recipe.DisinfectantRecipe;
import com.pritanex.zombieapocalypse.registry.ModItems;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import mezz.jei.api.IModPlugin;
import mezz.jei.api.JeiPlugin;
import mezz.jei.api.constants.RecipeTypes;
import mezz.jei.api.registration.IRecipeRegistration;
import mezz.jei.api.registration.IVanillaCategoryExtensionRegistration;

import net.minecraft.core.NonNullList;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.ShapelessRecipe;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.fml.ModList;

/**
 * Adds Lost Weapons upgrades to the vanilla crafting category plus extra
 * display entries (gun repair, hiker's thermos -> ramen). Upgrade recipes are
 * shown through a vanilla crafting category extension.
 */
@JeiPlugin
public class LostWeaponsJEIPlugin implements IModPlugin {

    @Override
    public ResourceLocation getPluginUid() {
        // JEI tells plugins apart by this id, so it must not clash with another plugin's uid.
        return new ResourceLocation("lostweapons", "jei_plugin");
    }

    @Override
    public void registerVanillaCategoryExtensions(IVanillaCategoryExtensionRegistration registration) {
        // Crafting-list recipes of class UpgradeDisplayRecipe are laid out by
        // UpgradeCraftingExtension, built from each recipe by the constructor reference, instead
        // of the default shapeless layout.
        registration.getCraftingCategory().addCategoryExtension(UpgradeDisplayRecipe.class, UpgradeCraftingExtension::new);
    }

    @Override
    public void registerRecipes(IRecipeRegistration registration) {
        // Holds both UpgradeDisplayRecipe and ShapelessRecipe entries, since both are
        // CraftingRecipe.
        List<CraftingRecipe> recipes = new ArrayList<>();

        // Each list is the set of weapons one upgrade accepts; order matters because
        // UpgradeDisplayRecipe takes the first upgraded stack as its recipe output.
        List<ItemStack> ragWeapons = stacks(ModItems.BASEBALL_BAT.get(), ModItems.PIPE.get(),
                ModItems.LEAD_PIPE.get(), ModItems.MACHETE.get(), ModItems.HATCHET.get(),
                ModItems.TIRE_IRON.get(), ModItems.WRENCH.get(), ModItems.NAIL_BAT.get(),
                ModItems.BARBED_BAT.get());
        List<ItemStack> reinforcementWeapons = stacks(ModItems.BASEBALL_BAT.get(), ModItems.PIPE.get(),
                ModItems.LEAD_PIPE.get(), ModItems.MACHETE.get(), ModItems.HATCHET.get(),
                ModItems.NAIL_BAT.get());
        List<ItemStack> headWeightWeapons = stacks(ModItems.BASEBALL_BAT.get(), ModItems.PIPE.get(),
                ModItems.LEAD_PIPE.get(), ModItems.SLEDGEHAMMER.get(), ModItems.NAIL_BAT.get());
        List<ItemStack> leatherWeapons = stacks(ModItems.BASEBALL_BAT.get(), ModItems.PIPE.get(),
                ModItems.MACHETE.get(), ModItems.HATCHET.get(), ModItems.FIRE_AXE.get(),
                ModItems.SLEDGEHAMMER.get());
        List<ItemStack> zipTieWeapons = stacks(ModItems.BASEBALL_BAT.get(), ModItems.MACHETE.get(),
                ModItems.NAIL_BAT.get(), ModItems.HATCHET.get(), ModItems.FIRE_AXE.get(),
                ModItems.SLEDGEHAMMER.get());
        List<ItemStack> nailStuddingWeapons = stacks(ModItems.BASEBALL_BAT.get(), ModItems.PIPE.get(),
                ModItems.LEAD_PIPE.get(), ModItems.MACHETE.get(),
                ModItems.NAIL_BAT.get(), ModItems.BARBED_BAT.get(), ModItems.SHIV.get(),
                ModItems.GLASS_SHIV.get(), ModItems.WOODEN_PLANK_CLUB.get(), ModItems.NAIL_BOARD.get(),
                ModItems.TIRE_IRON.get(), ModItems.WRENCH.get(), ModItems.BROKEN_BOTTLE.get());
        // Shared by most of the later upgrades; pole_mount filters it before use.
        List<ItemStack> melee = stacks(ModItems.BASEBALL_BAT.get(), ModItems.PIPE.get(),
                ModItems.LEAD_PIPE.get(), ModItems.MACHETE.get(), ModItems.HATCHET.get(),
                ModItems.FIRE_AXE.get(), ModItems.SLEDGEHAMMER.get(), ModItems.NAIL_BAT.get(),
                ModItems.BARBED_BAT.get(), ModItems.WOODEN_PLANK_CLUB.get(), ModItems.NAIL_BOARD.get(),
                ModItems.TIRE_IRON.get());

        // Single-item ingredients are reused, and repeating one in the varargs asks for that many
        // copies in the grid.
        Ingredient scrap = Ingredient.m_43929_(new ItemLike[]{ModItems.SCRAP_METAL.get()});
        Ingredient nut = Ingredient.m_43929_(new ItemLike[]{ModItems.NUT.get()});
        Ingredient bolt = Ingredient.m_43929_(new ItemLike[]{ModItems.BOLT.get()});
        Ingredient wire = Ingredient.m_43929_(new ItemLike[]{ModItems.WIRE.get()});
        Ingredient flint = Ingredient.m_43929_(new ItemLike[]{Items.f_42484_});
        Ingredient nail = Ingredient.m_43929_(new ItemLike[]{ModItems.NAIL.get()});
        Ingredient glassShard = Ingredient.m_43929_(new ItemLike[]{ModItems.BROKEN_GLASS_SHARD.get()});
        Ingredient rag = Ingredient.m_43929_(new ItemLike[]{ModItems.RAG.get()});
        Ingredient leatherStrip = Ingredient.m_43929_(new ItemLike[]{ModItems.LEATHER_STRIP.get()});

        // Rag is passed twice, so the display needs two rags plus the weapon.
        addUpgrade(recipes, "rag_upgrade", ragWeapons, tag -> tag.m_128379_("RagGrip", true), rag, rag);
        addUpgrade(recipes, "reinforcement_upgrade", reinforcementWeapons,
                tag -> tag.m_128379_("ReinforcementPlate", true), Ingredient.m_43929_(new ItemLike[]{ModItems.REINFORCEMENT_PLATE.get()}));
        addUpgrade(recipes, "head_weight_upgrade", headWeightWeapons, tag -> tag.m_128379_("HeadWeight", true),
                Ingredient.m_43929_(new ItemLike[]{ModItems.HEAD_WEIGHT.get()}));
        addUpgrade(recipes, "leather_handle_upgrade", leatherWeapons, tag -> tag.m_128379_("LeatherHandle", true), leatherStrip, leatherStrip);
        // A null lambda leaves the outputs as plain copies, so the repair shows each weapon coming
        // out unchanged.
        addUpgrade(recipes, "zip_tie_repair", zipTieWeapons, null, Ingredient.m_43929_(new ItemLike[]{ModItems.ZIP_TIE.get()}));
        // The display output carries NailCount 1 whatever the input had.
        addUpgrade(recipes, "nail_studding", nailStuddingWeapons, tag -> tag.m_128405_("NailCount", 1), nail);
        // Pipe is dropped from the weapons because the pipe is this upgrade's material.
        addUpgrade(recipes, "pole_mount", melee.stream().filter(s -> !s.m_150930_(ModItems.PIPE.get())).toList(),
                tag -> tag.m_128379_("PoleMounted", true), Ingredient.m_43929_(new ItemLike[]{ModItems.PIPE.get()}));
        // Uses the USES constant from DisinfectantRecipe so the shown charge count follows that
        // recipe class.
        addUpgrade(recipes, "disinfectant_coating", melee, tag -> tag.m_128405_("DisinfectantUses", DisinfectantRecipe.USES), Ingredient.m_43929_(new ItemLike[]{ModItems.ALCOHOL_BOTTLE.get()}));
        addUpgrade(recipes, "barbed_wrap", melee, tag -> tag.m_128379_("Barbed", true), wire, wire, wire, wire);
        addUpgrade(recipes, "burning_brand", melee, tag -> tag.m_128405_("BurningBrandUses", BurningBrandRecipe.USES),
                Ingredient.m_43929_(new ItemLike[]{ModItems.RAG.get()}), Ingredient.m_43929_(new ItemLike[]{ModItems.GUN_OIL.get()}),
                Ingredient.m_43929_(new ItemLike[]{Items.f_42000_}));
        // Six materials plus the weapon fill seven of the nine crafting slots.
        addUpgrade(recipes, "counterweight", melee, tag -> tag.m_128379_("Counterweighted", true),
                scrap, scrap, nut, nut, bolt, bolt);
        // GlassStuds is set to 3, matching the three shards passed.
        addUpgrade(recipes, "glass_studded", melee, tag -> tag.m_128405_("GlassStuds", 3), glassShard, glassShard, glassShard);
        addUpgrade(recipes, "serrated_edge", melee, tag -> tag.m_128379_("Serrated", true),
                scrap, scrap, nail, nail, flint, flint);
        // Seven materials plus the weapon take eight of the nine slots, the largest upgrade here.
        addUpgrade(recipes, "reinforced_frame", melee, tag -> tag.m_128379_("Reinforced", true),
                Ingredient.m_43929_(new ItemLike[]{ModItems.REINFORCEMENT_PLATE.get()}), scrap, scrap, nut, nut, bolt, bolt);

        // Gun repair sample: a TACZ AK-47 + gun oil, shown only when TACZ is loaded.
        ItemStack ak47Stack = ItemStack.f_41583_;
        // TaczCompat is called only when tacz is loaded; otherwise ak47Stack stays the empty stack
        // and no entry is made.
        if (ModList.get().isLoaded("tacz")) {
            ak47Stack = TaczCompat.buildGun("daffas_arsenal:ak47", 30);
        }
        // This guard also skips the entry when buildGun itself returns an empty stack.
        if (!ak47Stack.m_41619_()) {
            // The output is a copy of the gun and the ingredient wraps the same gun, so the repair
            // shows the gun plus oil giving the gun back.
            recipes.add(new ShapelessRecipe(new ResourceLocation("lostweapons", "jei_tacz_repair"),
                    "lostweapons", CraftingBookCategory.MISC, ak47Stack.m_41777_(),
                    NonNullList.m_122783_(Ingredient.f_43901_, new Ingredient[]{Ingredient.m_43929_(new ItemLike[]{ModItems.GUN_OIL.get()}), Ingredient.m_43927_(new ItemStack[]{ak47Stack})})));
        }

        // Added unconditionally: a hiker's thermos and instant noodles give a ramen thermos.
        recipes.add(new ShapelessRecipe(new ResourceLocation("lostweapons", "jei_ramen_thermos"),
                "lostweapons", CraftingBookCategory.MISC, new ItemStack(ModItems.RAMEN_THERMOS.get()),
                NonNullList.m_122783_(Ingredient.f_43901_, new Ingredient[]{Ingredient.m_43929_(new ItemLike[]{ModItems.HIKERS_THERMOS.get()}), Ingredient.m_43929_(new ItemLike[]{ModItems.INSTANT_NOODLES.get()})})));

        // All upgrade, repair and thermos entries go to JEI in this one call.
        registration.addRecipes(RecipeTypes.CRAFTING, recipes);
    }

    /**
     * Weapons must be non-empty, since UpgradeDisplayRecipe reads the first output; outputs stay
     * index-aligned with weapons.
     */
    private void addUpgrade(List<CraftingRecipe> recipes, String name, List<ItemStack> weapons,
                            Consumer<CompoundTag> applyTag, Ingredient... materials) {
        List<ItemStack> outputs = new ArrayList<>();
        for (ItemStack weapon : weapons) {
            // Writing the tag on a copy keeps the input stack shown in the weapon slot free of the
            // upgrade.
            ItemStack out = weapon.m_41777_();
            if (applyTag != null) {
                // The lambda edits the copy's tag taken here; for rag_upgrade it sets RagGrip on
                // each copied weapon.
                applyTag.accept(out.m_41784_());
            }
            outputs.add(out);
        }
        // The id gets a jei_ prefix, so rag_upgrade becomes lostweapons:jei_rag_upgrade.
        recipes.add(new UpgradeDisplayRecipe(new ResourceLocation("lostweapons", "jei_" + name),
                weapons, Arrays.asList(materials), outputs));
    }

    /**
     * Builds one fresh stack per item, in the order given, into a new list.
     */
    private static List<ItemStack> stacks(Item... items) {
        List<ItemStack> list = new ArrayList<>();
        for (Item item : items) {
            list.add(new ItemStack(item));
        }
        return list;
    }
}
