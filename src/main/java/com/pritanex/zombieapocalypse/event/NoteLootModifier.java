/*
 * Adds notes to loot that has no block state and no non-player entity, when the farming module is
 * enabled. With a 10% chance, a second roll chooses among three outcomes. The first is a chain
 * note, which is a hook book plus a map. The second is a single treasure note. The third is a
 * plain lore note. The treasure variants need an origin and a level whose dimension key is
 * Level.f_46428_, and they take the chest position from the origin. If a treasure variant can't be
 * built, the lore note is added instead, so a successful first roll always adds at least one item.
 */
package com.pritanex.zombieapocalypse.event;

import com.pritanex.zombieapocalypse.config.LostWeaponsConfig;
import com.pritanex.zombieapocalypse.world.ChainTreasureNotes;
import com.pritanex.zombieapocalypse.world.LoreNotes;
import com.pritanex.zombieapocalypse.world.TreasureNotes;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import javax.annotation.Nonnull;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;

public class NoteLootModifier extends LootModifier {

    public static final Codec<NoteLootModifier> CODEC = RecordCodecBuilder.create(inst -> codecStart(inst).apply(inst, NoteLootModifier::new));

    public NoteLootModifier(LootItemCondition[] conditionsIn) {
        super(conditionsIn);
    }

    @Nonnull
    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        if (!LostWeaponsConfig.enableFarmingModule) return generatedLoot;

        if (context.m_78953_(LootContextParams.f_81461_) != null) return generatedLoot;

        Entity entity = context.m_78953_(LootContextParams.f_81455_);
        // The code goes on only when no entity is present, or when the entity is a Player and the
        // f_81457_ parameter is absent; every other entity case returns the loot unchanged.
        if (entity != null && !(entity instanceof Player && context.m_78953_(LootContextParams.f_81457_) == null)) return generatedLoot;

        if (context.m_230907_().m_188501_() < 0.10f) {
            float roll = context.m_230907_().m_188501_();

            Vec3 origin = context.m_78953_(LootContextParams.f_81460_);
            ServerLevel level = context.m_78952_();
            boolean hasOrigin = origin != null && level.m_46472_() == Level.f_46428_;

            // Overall odds: about 3.3% chain (10% × 0.33) and 3.3% treasure. A roll below 0.33
            // without an origin fails both branches and ends with a lore note.
            if (roll < 0.33f && hasOrigin) {
                BlockPos chestPos = BlockPos.m_274446_(origin);
                ChainTreasureNotes.ChainResult chain =
                        ChainTreasureNotes.createChainNote(context.m_230907_(), chestPos, level);
                if (chain != null) {
                    // Both items of a chain result are added together, and the early return skips
                    // the lore fallback.
                    generatedLoot.add(chain.hookBook());
                    generatedLoot.add(chain.map());
                    return generatedLoot;
                }
            } else if (roll < 0.66f && hasOrigin) {
                BlockPos chestPos = BlockPos.m_274446_(origin);
                ItemStack treasureBook =
                        TreasureNotes.createTreasureNote(context.m_230907_(), chestPos, level);
                if (treasureBook != null) {
                    generatedLoot.add(treasureBook);
                    return generatedLoot;
                }
            }

            // Fallback when no treasure note could be made
            generatedLoot.add(LoreNotes.createNote(context.m_230907_()));
        }

        return generatedLoot;
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
