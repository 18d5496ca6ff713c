// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.block;

import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.registries.ForgeRegistries;

// A kind of block: whether it is solid (something stands on it) and a full cube, its light, and the
// block tags it is in.
public class Block implements ItemLike {
    private static final Map<BlockState, Integer> STATE_IDS = new IdentityHashMap<>();

    private final boolean solid;
    private final boolean fullCube;
    private final int lightEmission;
    private final Set<TagKey<Block>> tags;
    private BlockState defaultState;

    @SafeVarargs
    public Block(boolean solid, boolean fullCube, int lightEmission, TagKey<Block>... tags) {
        this.solid = solid;
        this.fullCube = fullCube;
        this.lightEmission = lightEmission;
        this.tags = Set.of(tags);
        this.defaultState = new BlockState(this, Map.of());
    }

    /** getId: a number for each block state, given out on first ask */
    public static int m_49956_(BlockState state) {
        synchronized (STATE_IDS) {
            return STATE_IDS.computeIfAbsent(state, s -> STATE_IDS.size());
        }
    }

    /** defaultBlockState */
    public BlockState m_49966_() {
        return defaultState;
    }

    /** registerDefaultState */
    protected final void m_49959_(BlockState state) {
        defaultState = state;
    }

    /** asItem: the block's item, or air if it has none */
    @Override
    public Item m_5456_() {
        Item air = Items.f_41852_;
        return Item.BY_BLOCK.getOrDefault(this, air);
    }

    public boolean isIn(TagKey<Block> tag) {
        return tags.contains(tag);
    }

    public boolean isSolid() {
        return solid;
    }

    public boolean isFullCube() {
        return fullCube;
    }

    public int lightEmission() {
        return lightEmission;
    }

    @Override
    public String toString() {
        ResourceLocation id = ForgeRegistries.BLOCKS.getKey(this);
        return id == null ? getClass().getSimpleName() : id.toString();
    }
}
