// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.block;

import net.minecraft.tags.TagKey;

public class StairBlock extends Block {
    @SafeVarargs
    public StairBlock(TagKey<Block>... tags) {
        super(true, false, 0, tags);
    }
}
