/*
 * Keeps, per long chunk key, a list of item stashes waiting to be put at block positions, stored
 * under the name in DATA_NAME. Callers add stashes, read a chunk's list, flag each one placed with
 * markPlaced and later call purge to drop placed entries. m_7176_ writes only unplaced stashes and
 * load rebuilds the map from that tag, so placed stashes are gone after a reload even without
 * purge. Each of the four mutating methods calls m_77762_ after changing state.
 */
package com.pritanex.zombieapocalypse.world;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.saveddata.SavedData;

public class TreasureStashData extends SavedData {
    private static final String DATA_NAME = "lostweapons_treasure_stashes";

    /**
     * One queued stash; only placed can change after construction, and the items list is the
     * caller's list, stored as passed.
     */
    public static class PendingStash {
        public final BlockPos target;
        public final List<ItemStack> items;
        @Nullable public final String structureId;
        public boolean placed;

        public PendingStash(BlockPos target, List<ItemStack> items, @Nullable String structureId, boolean placed) {
            this.target = target;
            this.items = items;
            this.structureId = structureId;
            this.placed = placed;
        }
    }

    private final Map<Long, List<PendingStash>> stashesByChunk = new HashMap<>();

    /**
     * No duplicate check: adding the same target twice queues two stashes for that chunk.
     */
    public void addStash(long chunkKey, BlockPos target, List<ItemStack> items) {
        stashesByChunk
            .computeIfAbsent(chunkKey, k -> new ArrayList<>())
            .add(new PendingStash(target, items, null, false));
        m_77762_();
    }

    public void addStructureStash(long chunkKey, BlockPos target, List<ItemStack> items, String structureId) {
        stashesByChunk
            .computeIfAbsent(chunkKey, k -> new ArrayList<>())
            .add(new PendingStash(target, items, structureId, false));
        m_77762_();
    }

    /**
     * Returns the live list, so changes to it change this data; returns null when the chunk never
     * had a stash or purge removed its last one.
     */
    public List<PendingStash> getStashesForChunk(long chunkKey) {
        return stashesByChunk.get(chunkKey);
    }

    public void markPlaced(PendingStash stash) {
        stash.placed = true;
        m_77762_();
    }

    /**
     * Order matters: the first pass can empty a list, and the second pass then removes that
     * chunk's key.
     */
    public void purge() {
        stashesByChunk.values().forEach(list -> list.removeIf(s -> s.placed));
        stashesByChunk.values().removeIf(List::isEmpty);
        m_77762_();
    }

    /**
     * Exposes the live map, including stashes marked placed but not yet purged.
     */
    public Map<Long, List<PendingStash>> getAllPendingChunks() {
        return stashesByChunk;
    }

    /**
     * load rebuilds saved stashes from a tag and the no-argument constructor supplies an empty
     * set; both are passed with DATA_NAME.
     */
    public static TreasureStashData get(ServerLevel level) {
        return level.m_8895_().m_164861_(
            TreasureStashData::load,
            TreasureStashData::new,
            DATA_NAME
        );
    }

    @Override
    public CompoundTag m_7176_(CompoundTag tag) {
        ListTag stashList = new ListTag();
        for (Map.Entry<Long, List<PendingStash>> entry : stashesByChunk.entrySet()) {
            for (PendingStash stash : entry.getValue()) {
                // Placed stashes are never written, which is why they disappear on reload.
                if (stash.placed) continue;
                CompoundTag stashTag = new CompoundTag();
                // The chunk key is saved as given rather than recomputed from the target, so load
                // restores the same grouping.
                stashTag.m_128356_("Chunk", entry.getKey());
                stashTag.m_128405_("X", stash.target.m_123341_());
                stashTag.m_128405_("Y", stash.target.m_123342_());
                stashTag.m_128405_("Z", stash.target.m_123343_());
                // The Structure key is present only for structure stashes; load tests for it to
                // restore null.
                if (stash.structureId != null) {
                    stashTag.m_128359_("Structure", stash.structureId);
                }

                ListTag itemsTag = new ListTag();
                for (ItemStack item : stash.items) {
                    itemsTag.add(item.m_41739_(new CompoundTag()));
                }
                stashTag.m_128365_("Items", itemsTag);
                stashList.add(stashTag);
            }
        }
        tag.m_128365_("Stashes", stashList);
        return tag;
    }

    public static TreasureStashData load(CompoundTag tag) {
        TreasureStashData data = new TreasureStashData();
        ListTag stashList = tag.m_128437_("Stashes", 10);
        for (int i = 0; i < stashList.size(); i++) {
            CompoundTag stashTag = stashList.m_128728_(i);
            long chunkKey = stashTag.m_128454_("Chunk");
            BlockPos target = new BlockPos(
                stashTag.m_128451_("X"),
                stashTag.m_128451_("Y"),
                stashTag.m_128451_("Z")
            );
            // Without a Structure key the stash comes back as a plain one with a null structureId.
            String structureId = stashTag.m_128441_("Structure") ? stashTag.m_128461_("Structure") : null;
            ListTag itemsTag = stashTag.m_128437_("Items", 10);
            List<ItemStack> items = new ArrayList<>();
            for (int j = 0; j < itemsTag.size(); j++) {
                ItemStack stack = ItemStack.m_41712_(itemsTag.m_128728_(j));
                // Stacks for which m_41619_ returns true are dropped; e.g. three saved stacks with
                // one such yield a two-item stash.
                if (!stack.m_41619_()) items.add(stack);
            }
            // A stash left with no items is not restored, and every restored stash starts with
            // placed false.
            if (!items.isEmpty()) {
                data.stashesByChunk
                    .computeIfAbsent(chunkKey, k -> new ArrayList<>())
                    .add(new PendingStash(target, items, structureId, false));
            }
        }
        return data;
    }
}
