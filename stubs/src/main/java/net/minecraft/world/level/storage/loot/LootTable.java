// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.storage.loot;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.common.ForgeHooks;

// Pools of weighted item entries; each pool picks one entry per roll, then Forge's global loot modifiers run.
public class LootTable {
    public static final LootTable f_79105_ = new LootTable(List.of());

    private final List<Pool> pools;

    public LootTable(List<Pool> pools) {
        this.pools = pools;
    }

    public ObjectArrayList<ItemStack> m_287195_(LootParams params) {
        LootContext context = new LootContext(params, params.level.m_213780_());
        ObjectArrayList<ItemStack> items = new ObjectArrayList<>();
        for (Pool pool : pools) {
            for (int i = 0; i < pool.rolls(); i++) {
                Entry entry = pool.pick(context.m_230907_());
                if (entry != null && entry.item() != null) {
                    int count = entry.min() + context.m_230907_().m_188503_(entry.max() - entry.min() + 1);
                    if (count > 0) {
                        ItemStack stack = new ItemStack(entry.item(), count);
                        if (entry.tag() != null) stack.m_41784_().m_128391_(entry.tag()); // minecraft:set_nbt
                        items.add(stack);
                    }
                }
            }
        }
        return ForgeHooks.modifyLoot(items, context); // Forge: the global loot modifiers
    }

    // item null: an empty entry (rolls nothing); tag: what a set_nbt function merges into the stack
    public record Entry(@Nullable Item item, int weight, int min, int max, @Nullable CompoundTag tag) {
    }

    public record Pool(int rolls, List<Entry> entries) {
        @Nullable
        Entry pick(RandomSource random) {
            int total = entries.stream().mapToInt(Entry::weight).sum();
            if (total <= 0) return null;
            int r = random.m_188503_(total);
            for (Entry e : entries) {
                r -= e.weight();
                if (r < 0) return e;
            }
            return null;
        }
    }
}
