// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.block.entity;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.core.BlockPos;
import net.minecraft.core.NonNullList;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.Vec3;

// A container that may still hold an unrolled loot table: the first look inside rolls it into the slots.
public abstract class RandomizableContainerBlockEntity extends BaseContainerBlockEntity {
    /** lootTable */
    @Nullable
    protected ResourceLocation f_59605_;
    /** lootTableSeed */
    protected long f_59606_;

    protected RandomizableContainerBlockEntity(BlockPos pos, BlockState state) {
        super(pos, state);
    }

    /** getItems */
    protected abstract NonNullList<ItemStack> m_7086_();

    /** setLootTable */
    public void m_59626_(ResourceLocation lootTable, long seed) {
        this.f_59605_ = lootTable;
        this.f_59606_ = seed;
    }

    /** unpackLootTable: rolls the pending loot table (on a server level) into random empty slots */
    public void m_59640_(@Nullable Player player) {
        if (f_59605_ == null || !(f_58857_ instanceof ServerLevel level) || level.m_7654_() == null) return;
        LootTable table = level.m_7654_().m_278653_().m_278676_(f_59605_);
        f_59605_ = null;
        LootParams.Builder params = new LootParams.Builder(level).m_287286_(LootContextParams.f_81460_, Vec3.m_82512_(f_58858_));
        if (player != null) params.m_287286_(LootContextParams.f_81455_, player);
        RandomSource random = f_59606_ == 0L ? RandomSource.m_216327_() : RandomSource.m_216335_(f_59606_);
        List<Integer> empty = new ArrayList<>();
        for (int i = 0; i < m_6643_(); i++) {
            if (m_7086_().get(i).m_41619_()) empty.add(i);
        }
        for (ItemStack stack : table.m_287195_(params.m_287235_(LootContextParamSets.f_81411_))) {
            if (empty.isEmpty()) break;
            // Each rolled stack goes whole into one random empty slot, while the game's fill also
            // shuffles and splits stacks across the free slots.
            m_7086_().set(empty.remove(random.m_188503_(empty.size())), stack);
        }
    }

    @Override
    public int m_6643_() {
        return m_7086_().size();
    }

    @Override
    public ItemStack m_8020_(int slot) {
        m_59640_(null);
        return m_7086_().get(slot);
    }

    @Override
    public void m_6836_(int slot, ItemStack stack) {
        m_59640_(null);
        // The game also cuts the stack down to the container's stack limit here, while this stub
        // stores it at any count.
        m_7086_().set(slot, stack);
        m_6596_();
    }
}
