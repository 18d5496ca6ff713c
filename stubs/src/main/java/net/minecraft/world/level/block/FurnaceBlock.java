// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.block;

import net.minecraft.tags.TagKey;

public class FurnaceBlock extends Block {
    @SafeVarargs
    public FurnaceBlock(TagKey<Block>... tags) {
        super(true, true, 0, tags);
    }
}
