// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.block;

import net.minecraft.tags.TagKey;

public class CraftingTableBlock extends Block {
    @SafeVarargs
    public CraftingTableBlock(TagKey<Block>... tags) {
        super(true, true, 0, tags);
    }
}
