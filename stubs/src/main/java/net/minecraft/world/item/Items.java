// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.registries.ForgeRegistries;

// Vanilla items the mod names; each registers itself as minecraft:<name>.
public class Items {
    public static final Item f_41852_ = register("air", new Item(new Item.Properties())); // AIR
    public static final Item f_41904_ = register("glass", Blocks.f_50058_); // GLASS
    public static final Item f_42000_ = register("torch", Blocks.f_50081_); // TORCH
    /**
     * Oak planks get no BY_BLOCK entry, though in the game they are a block item.
     */
    public static final Item f_42647_ = register("oak_planks", new Item(new Item.Properties())); // OAK_PLANKS
    public static final Item f_42398_ = register("stick", new Item(new Item.Properties())); // STICK
    public static final Item f_42412_ = register("arrow", new Item(new Item.Properties())); // ARROW
    public static final Item f_42416_ = register("iron_ingot", new Item(new Item.Properties())); // IRON_INGOT
    public static final Item f_42749_ = register("iron_nugget", new Item(new Item.Properties())); // IRON_NUGGET
    public static final Item f_42484_ = register("flint", new Item(new Item.Properties())); // FLINT
    public static final Item f_42404_ = register("wheat_seeds", new Item(new Item.Properties())); // WHEAT_SEEDS
    public static final Item f_42577_ = register("pumpkin_seeds", new Item(new Item.Properties())); // PUMPKIN_SEEDS
    public static final Item f_42578_ = register("melon_seeds", new Item(new Item.Properties())); // MELON_SEEDS
    public static final Item f_42733_ = register("beetroot_seeds", new Item(new Item.Properties())); // BEETROOT_SEEDS
    public static final Item f_271133_ = register("torchflower_seeds", new Item(new Item.Properties())); // TORCHFLOWER_SEEDS
    public static final Item f_276594_ = register("pitcher_pod", new Item(new Item.Properties())); // PITCHER_POD
    public static final Item f_42573_ = register("filled_map", new MapItem(new Item.Properties())); // FILLED_MAP
    // WRITTEN_BOOK: named by its "title" tag when it has one
    public static final Item f_42615_ = register("written_book", new Item(new Item.Properties().m_41487_(16)) {
        @Override
        public Component m_7626_(ItemStack stack) {
            String title = stack.m_41783_() == null ? "" : stack.m_41783_().m_128461_("title");
            return title.isEmpty() ? super.m_7626_(stack) : Component.m_237113_(title);
        }
    });

    /**
     * Block items here are plain items recorded in BY_BLOCK, not BlockItems as in the game, so
     * using one places nothing.
     */
    private static Item register(String name, Block block) {
        Item item = register(name, new Item(new Item.Properties()));
        Item.BY_BLOCK.put(block, item);
        return item;
    }

    private static Item register(String name, Item item) {
        ForgeRegistries.ITEMS.register(name, item);
        return item;
    }
}
