// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.block;

import net.minecraft.tags.TagKey;

public class LadderBlock extends Block {
    @SafeVarargs
    public LadderBlock(TagKey<Block>... tags) {
        super(false, false, 0, tags);
    }
}
