/*
 * Reshapes the drops of block-break loot when the farming module is enabled, and leaves loot with
 * no block state unchanged. Four specific blocks lose all their drops. Glass panes keep their
 * normal loot and may also gain a broken glass shard. For every other block, each stack in
 * SEED_ITEMS is either removed or cut to one item. Random rolls come from the loot context's
 * random source, so results follow that source's seeding.
 */
package com.pritanex.zombieapocalypse.event;

import com.pritanex.zombieapocalypse.config.LostWeaponsConfig;
import com.pritanex.zombieapocalypse.registry.ModItems;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import java.util.Set;

import javax.annotation.Nonnull;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.StainedGlassPaneBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

public class FarmingLootModifier extends LootModifier {

    /**
     * The codec reads only the shared loot conditions through codecStart, so this modifier has no
     * settings of its own.
     */
    public static final Codec<FarmingLootModifier> CODEC = RecordCodecBuilder.create(inst -> codecStart(inst).apply(inst, FarmingLootModifier::new));

    /**
     * Immutable set used only for membership tests in doApply; stacks are matched by their item,
     * whatever their count.
     */
    private static final Set<Item> SEED_ITEMS = Set.of(
            Items.f_42404_,
            Items.f_42733_,
            Items.f_42578_,
            Items.f_42577_,
            Items.f_271133_,
            Items.f_276594_
    );

    public FarmingLootModifier(LootItemCondition[] conditionsIn) {
        super(conditionsIn);
    }

    @Nonnull
    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        if (!LostWeaponsConfig.enableFarmingModule) return generatedLoot;

        // Only block-break loot carries this parameter, so a null result means the loot came from
        // a chest, an entity or similar, and it passes through untouched.
        BlockState state = context.m_78953_(LootContextParams.f_81461_);

        if (state == null) return generatedLoot;

        // These blocks drop nothing at all
        if (state.m_60734_() == Blocks.f_50034_ || 
            state.m_60734_() == Blocks.f_50359_ || 
            state.m_60734_() == Blocks.f_50035_ || 
            state.m_60734_() == Blocks.f_50360_) {
            generatedLoot.clear();
            return generatedLoot;
        }

        // Covers every StainedGlassPaneBlock subclass plus one extra block; returning here skips
        // the seed step, so seeds in pane loot are never trimmed.
        if (state.m_60734_() instanceof StainedGlassPaneBlock || state.m_60734_() == Blocks.f_50185_) {
            // A roll below 0.50 gives about a one-in-two chance of a single shard, added on top of
            // whatever the pane already dropped.
            if (context.m_230907_().m_188501_() < 0.50f) {
                generatedLoot.add(new ItemStack(ModItems.BROKEN_GLASS_SHARD.get()));
            }
            return generatedLoot;
        }

        // Seeds are usually dropped, otherwise reduced to a single one
        generatedLoot.removeIf(stack -> {
            // A fresh roll is drawn only for stacks in SEED_ITEMS, so non-seed stacks consume no
            // randomness; for example, two seed stacks mean two independent 75% removal chances.
            if (SEED_ITEMS.contains(stack.m_41720_())) {
                if (context.m_230907_().m_188501_() < 0.75f) {
                    return true;
                }
                // Mutates the surviving stack in place, which is possible because removeIf only
                // drops stacks for which the lambda returns true.
                stack.m_41764_(1);
            }
            return false;
        });

        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
