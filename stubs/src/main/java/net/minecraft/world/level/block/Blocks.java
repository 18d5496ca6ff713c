// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.block;

import static net.minecraft.tags.BlockTags.f_13049_;
import static net.minecraft.tags.BlockTags.f_144274_;
import static net.minecraft.tags.BlockTags.f_144280_;

import net.minecraftforge.registries.ForgeRegistries;

// Vanilla blocks the mod names; each registers itself as minecraft:<name>. Args: solid, full cube, light, tags.
public class Blocks {
    public static final Block f_50016_ = register("air", new Block(false, false, 0)); // AIR
    public static final Block f_49990_ = register("water", new Block(false, false, 0)); // WATER
    public static final Block f_50440_ = register("grass_block", new Block(true, true, 0, f_144274_)); // GRASS_BLOCK
    public static final Block f_50599_ = register("podzol", new Block(true, true, 0, f_144274_)); // PODZOL
    public static final Block f_50195_ = register("mycelium", new Block(true, true, 0, f_144274_)); // MYCELIUM
    public static final Block f_49994_ = register("gravel", new Block(true, true, 0)); // GRAVEL
    public static final Block f_50129_ = register("clay", new Block(true, true, 0)); // CLAY
    public static final Block f_50034_ = register("grass", new Block(false, false, 0)); // GRASS (short grass)
    public static final Block f_50035_ = register("fern", new Block(false, false, 0)); // FERN
    public static final Block f_50359_ = register("tall_grass", new Block(false, false, 0)); // TALL_GRASS
    public static final Block f_50360_ = register("large_fern", new Block(false, false, 0)); // LARGE_FERN
    public static final Block f_50058_ = register("glass", new Block(true, false, 0, f_13049_)); // GLASS
    public static final Block f_152498_ = register("tinted_glass", new Block(true, false, 0, f_13049_)); // TINTED_GLASS
    public static final Block f_50185_ = register("glass_pane", new Block(true, false, 0)); // GLASS_PANE
    public static final Block f_50081_ = register("torch", new Block(false, false, 14)); // TORCH
    public static final Block f_50083_ = register("fire", new Block(false, false, 15)); // FIRE
    public static final Block f_50087_ = register("chest", new ChestBlock(f_144280_)); // CHEST

    private static Block register(String name, Block block) {
        ForgeRegistries.BLOCKS.register(name, block);
        return block;
    }
}
