package com.pritanex.zombieapocalypse.event;

import com.pritanex.zombieapocalypse.compat.LostCitiesCompat;
import com.pritanex.zombieapocalypse.world.TreasureStashData;
import com.mojang.logging.LogUtils;

import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Vec3i;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.entity.BaseContainerBlockEntity;
import net.minecraft.world.level.block.entity.ChestBlockEntity;
import net.minecraft.world.level.chunk.LevelChunk;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.level.ChunkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.fml.common.Mod;

import org.slf4j.Logger;

@Mod.EventBusSubscriber(modid = "lostweapons")
public class TreasureStashPlacer {

    private static final Logger LOGGER = LogUtils.getLogger();

    /**
     * Queues placement of this chunk's unplaced stashes when an overworld chunk loads. The list is
     * captured by reference and each placed flag is read again when the task runs, so a stash
     * placed meanwhile by the periodic scan is skipped.
     */
    @SubscribeEvent
    public static void onChunkLoad(ChunkEvent.Load event) {
        if (!(event.getChunk() instanceof LevelChunk chunk)) return;
        if (!(chunk.m_62953_() instanceof ServerLevel level)) return;

        // Only overworld
        if (level.m_46472_() != Level.f_46428_) return;

        TreasureStashData data = TreasureStashData.get(level);
        long chunkKey = chunk.m_7697_().m_45588_();

        List<TreasureStashData.PendingStash> stashes = data.getStashesForChunk(chunkKey);
        if (stashes == null) return;

        // Check if any are unplaced
        boolean hasUnplaced = false;
        for (TreasureStashData.PendingStash stash : stashes) {
            if (!stash.placed) { hasUnplaced = true; break; }
        }
        // Avoids queuing a task when every stash in the chunk is already placed.
        if (!hasUnplaced) return;

        // Schedule placement 1 tick later to avoid re-entrant chunk loading
        level.m_7654_().m_6937_(new net.minecraft.server.TickTask(
            level.m_7654_().m_129921_() + 1, () -> {
                for (TreasureStashData.PendingStash stash : stashes) {
                    if (!stash.placed) {
                        placeStash(level, stash, data);
                    }
                }
            }));
    }

    /**
     * Periodic pass that places stashes whose chunk is already loaded. Like onChunkLoad it only
     * covers the overworld.
     */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        // Only the END phase passes, so the scan runs at most once per server tick.
        if (event.phase != TickEvent.Phase.END) return;

        net.minecraft.server.MinecraftServer server = net.minecraftforge.server.ServerLifecycleHooks.getCurrentServer();
        if (server == null) return;
        // Server-wide pending-check — no need to run this EVERY tick since
        // stashes only become valid when new chunks (or the chest that held
        // them) appear. Every 5 seconds is plenty.
        if (server.m_129921_() % 100 != 0) return;

        ServerLevel level = server.m_129880_(Level.f_46428_);
        if (level == null) return;

        TreasureStashData data = TreasureStashData.get(level);

        // Iterate all pending chunks directly instead of ALL loaded chunks.
        // Skip the whole scan when there's nothing pending.
        if (data.getAllPendingChunks().isEmpty()) return;
        boolean anyPlaced = false;
        // Copy the entries so the pending map can change while stashes are placed.
        java.util.ArrayList<java.util.Map.Entry<Long, List<TreasureStashData.PendingStash>>> snapshot =
            new java.util.ArrayList<>(data.getAllPendingChunks().entrySet());
        for (java.util.Map.Entry<Long, List<TreasureStashData.PendingStash>> entry : snapshot) {
            long chunkKey = entry.getKey();
            List<TreasureStashData.PendingStash> stashes = entry.getValue();

            // Quick skip: if the chunk is entirely placed-flagged already, skip.
            boolean hasUnplaced = false;
            for (TreasureStashData.PendingStash s : stashes) {
                if (!s.placed) { hasUnplaced = true; break; }
            }
            if (!hasUnplaced) continue;

            // Is the chunk actually loaded?  If not, wait for ChunkEvent.Load.
            int cx = ChunkPos.m_45592_(chunkKey);
            int cz = ChunkPos.m_45602_(chunkKey);
            LevelChunk chunk = level.m_7726_().m_7131_(cx, cz);
            if (chunk == null) continue;

            for (TreasureStashData.PendingStash stash : stashes) {
                if (!stash.placed) {
                    placeStash(level, stash, data);
                    anyPlaced = true;
                }
            }
        }
        // Full purge is O(chunks), so only do it when something actually placed
        // AND infrequently (every 6000 ticks).
        if (anyPlaced && server.m_129921_() % 6000 == 0) {
            data.purge();
        }
    }

    /**
     * Places one pending stash. If the chunk is not loaded, the stash is left unmarked so it can
     * be retried.
     */
    private static void placeStash(ServerLevel level, TreasureStashData.PendingStash stash, TreasureStashData data) {
        BlockPos target = stash.target;

        // Ensure chunk is loaded
        LevelChunk chunk = level.m_7726_().m_7131_(
            target.m_123341_() >> 4, target.m_123343_() >> 4);
        // Returning without marking leaves the stash pending, so a later scan or chunk load
        // retries it.
        if (chunk == null) return; // chunk not loaded, will try again next check

        // Structure stash: place template and retrieve items from within
        if (stash.structureId != null) {
            placeStructureStash(level, stash, data);
            return;
        }

        // Standard stash: find container or place chest
        int groundY = level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            target.m_123341_(), target.m_123343_());
        // The stored Y is discarded; the surface height at the stash's X and Z is used instead.
        target = new BlockPos(target.m_123341_(), groundY, target.m_123343_());

        // Try to find an existing container in the same chunk
        BaseContainerBlockEntity container = findNearbyContainer(level, target, stash.items.size());

        if (container != null) {
            // Insert items into existing container
            for (ItemStack item : stash.items) {
                // The container was picked with at least one empty slot per item, so each copy
                // gets its own empty slot.
                insertItem(container, item.m_41777_());
            }
            LOGGER.debug("Treasure stash placed into existing container at {}", container.m_58899_());
        } else {
            // No container found — place a chest
            BlockPos chestPos = findChestPlacement(level, target);
            if (chestPos == null) {
                LOGGER.warn("Treasure stash: no valid placement found near {}. Stash lost.", target);
                data.markPlaced(stash);
                return;
            }

            level.m_46597_(chestPos, Blocks.f_50087_.m_49966_());
            net.minecraft.world.level.block.entity.BlockEntity be = level.m_7702_(chestPos);
            if (be instanceof ChestBlockEntity chest) {
                int slot = 0;
                for (ItemStack item : stash.items) {
                    // Items beyond the chest's slot count are dropped without a log entry.
                    if (slot < chest.m_6643_()) {
                        chest.m_6836_(slot++, item.m_41777_());
                    }
                }
                chest.m_6596_();
                LOGGER.debug("Treasure stash: placed new chest at {}", chestPos);
            } else {
                LOGGER.warn("Treasure stash: placed chest block at {} but no BlockEntity created", chestPos);
            }
        }

        data.markPlaced(stash);
    }

    private static void placeStructureStash(ServerLevel level, TreasureStashData.PendingStash stash, TreasureStashData data) {
        BlockPos target = stash.target;

        try {
            net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplateManager templateManager = level.m_215082_();
            net.minecraft.resources.ResourceLocation templateId = new net.minecraft.resources.ResourceLocation(stash.structureId);
            java.util.Optional<net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate> templateOpt =
                templateManager.m_230407_(templateId);

            if (templateOpt.isEmpty()) {
                LOGGER.warn("Chain stash: structure template '{}' not found. Falling back to chest.", stash.structureId);
                // Fall back to placing a chest with the items
                int fallbackY = level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    target.m_123341_(), target.m_123343_());
                // Each fallback path marks the stash inside placeChestFallback, hence the early
                // return.
                placeChestFallback(level, new BlockPos(target.m_123341_(), fallbackY, target.m_123343_()), stash, data);
                return;
            }

            net.minecraft.world.level.levelgen.structure.templatesystem.StructureTemplate template = templateOpt.get();

            // Find a clear spot with a reasonably flat footprint before placing
            Vec3i size = template.m_163801_();
            int maxDim = Math.max(size.m_123341_(), size.m_123343_());
            // Only X and Z of the result are used; its Y is the target's, and the ground height is
            // read again below.
            BlockPos placePos = findClearPlacement(level, target, maxDim);
            if (placePos == null) {
                LOGGER.warn("Chain stash: no clear ground found near {} for structure '{}'. Falling back to chest.",
                    target, stash.structureId);
                int fallbackY = level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                    target.m_123341_(), target.m_123343_());
                placeChestFallback(level, new BlockPos(target.m_123341_(), fallbackY, target.m_123343_()), stash, data);
                return;
            }

            int groundY = level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                placePos.m_123341_(), placePos.m_123343_());

            // Offset so the structure sits on the ground (center it on the position)
            BlockPos finalPlacePos = new BlockPos(
                placePos.m_123341_() - size.m_123341_() / 2, groundY - 1, placePos.m_123343_() - size.m_123343_() / 2);

            // Random rotation so structures don't all face the same way
            net.minecraft.world.level.block.Rotation rotation =
                net.minecraft.world.level.block.Rotation.m_221990_(level.m_213780_());

            net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings settings =
                new net.minecraft.world.level.levelgen.structure.templatesystem.StructurePlaceSettings()
                    .m_74377_(net.minecraft.world.level.block.Mirror.NONE)
                    .m_74379_(rotation)
                    .m_74392_(true)
                    .m_74405_(false);

            template.m_230328_(level, finalPlacePos, finalPlacePos, settings, level.m_213780_(), 2);
            LOGGER.info("Chain stash: placed structure '{}' at {} (size: {}x{}x{}, rotation: {})",
                stash.structureId, finalPlacePos, size.m_123341_(), size.m_123342_(), size.m_123343_(), rotation);

            // Find a container inside the placed structure to place items
            BaseContainerBlockEntity container = findContainerInArea(level, finalPlacePos, size, rotation, stash.items.size());
            if (container != null) {
                // Insert all items into the existing container found in the structure
                for (ItemStack item : stash.items) {
                    insertItem(container, item.m_41777_());
                }
                LOGGER.debug("Chain stash: items placed into structure container at {}", container.m_58899_());
            } else {
                // No container found in structure — place a chest on the ground near the structure
                BlockPos chestPos = findChestPlacement(level, new BlockPos(placePos.m_123341_(), groundY + 1, placePos.m_123343_()));
                if (chestPos != null) {
                    level.m_46597_(chestPos, Blocks.f_50087_.m_49966_());
                    net.minecraft.world.level.block.entity.BlockEntity be = level.m_7702_(chestPos);
                    if (be instanceof ChestBlockEntity chest) {
                        int slot = 0;
                        for (ItemStack item : stash.items) {
                            if (slot < chest.m_6643_()) chest.m_6836_(slot++, item.m_41777_());
                        }
                        chest.m_6596_();
                    }
                    LOGGER.debug("Chain stash: no container in structure, placed chest at {}", chestPos);
                }
            }

        } catch (Exception e) {
            LOGGER.error("Chain stash: failed to place structure '{}': {}", stash.structureId, e.getMessage());
            int fallbackY = level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
                target.m_123341_(), target.m_123343_());
            placeChestFallback(level, new BlockPos(target.m_123341_(), fallbackY, target.m_123343_()), stash, data);
            return;
        }

        // Reached whether or not a container or chest received the items, so a structure stash is
        // not retried once the template call has run.
        data.markPlaced(stash);
    }

    /**
     * Finds a clear placement spot for a chain stash structure. Requirements:
     *   - Not inside a Lost Cities city chunk (the center and the four
     *     corners of the footprint are checked)
     *   - "Mostly natural": at most 2 of a coarse grid of ground samples
     *     may be something other than dirt/grass/sand/stone/etc.
     *
     * Searches rings of 8 points every 32 blocks outward from `center`, up to
     * 256 blocks out. Returns null if nothing works.
     */
    @Nullable
    private static BlockPos findClearPlacement(ServerLevel level, BlockPos center, int footprint) {
        boolean hasLostCities = ModList.get().isLoaded("lostcities");
        int step = 32; // coarse spiral steps — fine-grained search isn't needed

        // Radii 0, 32, ..., 256 give 9 rings and 1 + 8*8 = 65 candidate points, tried from the
        // innermost ring outward.
        for (int radius = 0; radius <= 256; radius += step) {
            // Try 8 points around the given ring radius, plus the center for radius 0
            int points = radius == 0 ? 1 : 8;
            for (int i = 0; i < points; i++) {
                int cx, cz;
                if (radius == 0) {
                    cx = center.m_123341_(); cz = center.m_123343_();
                } else {
                    double angle = 2.0 * Math.PI * i / points;
                    // The int cast truncates toward zero, so no ring point lands farther out than
                    // the radius.
                    cx = center.m_123341_() + (int)(Math.cos(angle) * radius);
                    cz = center.m_123343_() + (int)(Math.sin(angle) * radius);
                }

                // Check 1: no part of the footprint is inside a city chunk.
                // Check the four corners of the footprint box as well as the center.
                int halfFoot = footprint / 2 + 2;
                if (hasLostCities) {
                    boolean inCity = false;
                    int[][] checks = {
                        {cx, cz},
                        {cx - halfFoot, cz - halfFoot},
                        {cx + halfFoot, cz - halfFoot},
                        {cx - halfFoot, cz + halfFoot},
                        {cx + halfFoot, cz + halfFoot},
                    };
                    for (int[] c : checks) {
                        // Shifting right by 4 gives the chunk coordinate, rounding down for
                        // negative positions too.
                        if (LostCitiesCompat.isCityChunk(level, c[0] >> 4, c[1] >> 4)) {
                            inCity = true;
                            break;
                        }
                    }
                    if (inCity) continue;
                }

                // Check 2: "mostly natural" — sample a coarse grid across the
                // footprint ground level. The spot is considered clear if no
                // more than 2 samples are man-made. Allows a few scattered
                // man-made tiles (fence, torch, etc).
                if (isAreaMostlyNatural(level, cx, cz, halfFoot)) {
                    return new BlockPos(cx, center.m_123342_(), cz);
                }
            }
        }
        return null;
    }

    /** Samples a coarse grid across the footprint and returns true if at
     *  most 2 samples are not "natural" (dirt/grass/stone/sand/etc.). */
    private static boolean isAreaMostlyNatural(ServerLevel level, int centerX, int centerZ, int halfSize) {
        int manMadeCount = 0;
        // halfSize 6 gives step 3, offsets -6, -3, 0, 3, 6 and 25 samples. halfSize 5 gives step 2
        // and 36 samples. The limit of 2 stays the same whatever the sample count.
        int step = Math.max(1, halfSize / 2);
        for (int dx = -halfSize; dx <= halfSize; dx += step) {
            for (int dz = -halfSize; dz <= halfSize; dz += step) {
                int x = centerX + dx;
                int z = centerZ + dz;
                int y = level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
                // One below the heightmap height is the topmost ground block itself.
                net.minecraft.world.level.block.state.BlockState state = level.m_8055_(new BlockPos(x, y - 1, z));
                net.minecraft.world.level.block.Block block = state.m_60734_();
                boolean natural =
                    state.m_204336_(net.minecraft.tags.BlockTags.f_144274_) ||
                    state.m_204336_(net.minecraft.tags.BlockTags.f_13061_) ||
                    state.m_204336_(net.minecraft.tags.BlockTags.f_13029_) ||
                    state.m_204336_(net.minecraft.tags.BlockTags.f_144279_) ||
                    state.m_204336_(net.minecraft.tags.BlockTags.f_13035_) ||
                    state.m_204336_(net.minecraft.tags.BlockTags.f_13106_) ||
                    block == net.minecraft.world.level.block.Blocks.f_49994_ ||
                    block == net.minecraft.world.level.block.Blocks.f_49990_ ||
                    block == net.minecraft.world.level.block.Blocks.f_50440_ ||
                    block == net.minecraft.world.level.block.Blocks.f_50129_ ||
                    block == net.minecraft.world.level.block.Blocks.f_50599_ ||
                    block == net.minecraft.world.level.block.Blocks.f_50195_ ||
                    state.m_60795_(); // cave/ravine entrance — acceptable
                if (!natural) manMadeCount++;
            }
        }
        return manMadeCount <= 2;
    }

    /**
     * Rotation turns the template about the placement origin, so the footprint can reach as far as
     * its longer side in either direction. The scan covers that whole square: a 7x5x9 template
     * gives 19 by 19 columns and 6 layers.
     */
    @Nullable
    private static BaseContainerBlockEntity findContainerInArea(ServerLevel level, BlockPos origin, Vec3i size, net.minecraft.world.level.block.Rotation rotation, int needed) {
        // Scan the placed area, turned any way about its origin, for a container with an empty slot for each item
        int maxDim = Math.max(size.m_123341_(), size.m_123343_());
        int searchX = maxDim;
        int searchZ = maxDim;
        for (int dx = -searchX; dx <= searchX; dx++) {
            for (int dz = -searchZ; dz <= searchZ; dz++) {
                for (int dy = 0; dy <= size.m_123342_(); dy++) {
                    BlockPos checkPos = origin.m_7918_(dx, dy, dz);
                    net.minecraft.world.level.block.entity.BlockEntity be = level.m_7702_(checkPos);
                    if (be instanceof BaseContainerBlockEntity container) {
                        int free = 0;
                        for (int i = 0; i < container.m_6643_(); i++) {
                            // A container qualifies only when at least `needed` slots are empty,
                            // so each item can later take an empty slot of its own.
                            if (container.m_8020_(i).m_41619_() && ++free >= needed) {
                                return container;
                            }
                        }
                    }
                }
            }
        }
        return null;
    }

    /**
     * Marks the stash placed even when no chest could be set, so it is not retried.
     */
    private static void placeChestFallback(ServerLevel level, BlockPos target, TreasureStashData.PendingStash stash, TreasureStashData data) {
        BlockPos chestPos = findChestPlacement(level, target);
        if (chestPos != null) {
            level.m_46597_(chestPos, Blocks.f_50087_.m_49966_());
            net.minecraft.world.level.block.entity.BlockEntity be = level.m_7702_(chestPos);
            if (be instanceof ChestBlockEntity chest) {
                int slot = 0;
                for (ItemStack item : stash.items) {
                    if (slot < chest.m_6643_()) chest.m_6836_(slot++, item.m_41777_());
                }
                chest.m_6596_();
            }
        }
        data.markPlaced(stash);
    }

    /**
     * Returns the closest container in the target's own chunk with at least `needed` empty slots,
     * or null. On a distance tie the first entry met is kept. With no items, `needed` is 0, so any
     * container with one empty slot qualifies.
     */
    @Nullable
    private static BaseContainerBlockEntity findNearbyContainer(ServerLevel level, BlockPos center, int needed) {
        LevelChunk chunk = level.m_46745_(center);
        Map<BlockPos, net.minecraft.world.level.block.entity.BlockEntity> blockEntities = chunk.m_62954_();

        BaseContainerBlockEntity closest = null;
        double closestDist = Double.MAX_VALUE;

        for (Map.Entry<BlockPos, net.minecraft.world.level.block.entity.BlockEntity> entry : blockEntities.entrySet()) {
            if (entry.getValue() instanceof BaseContainerBlockEntity container) {
                // Check if it has room for every item
                boolean hasSpace = false;
                int free = 0;
                for (int i = 0; i < container.m_6643_(); i++) {
                    if (container.m_8020_(i).m_41619_() && ++free >= needed) {
                        hasSpace = true;
                        break;
                    }
                }
                if (!hasSpace) continue;

                double dist = entry.getKey().m_123331_(center);
                if (dist < closestDist) {
                    closestDist = dist;
                    closest = container;
                }
            }
        }

        return closest;
    }

    private static void insertItem(BaseContainerBlockEntity container, ItemStack item) {
        // Put the item into the first empty slot; existing stacks are left untouched.
        for (int i = 0; i < container.m_6643_(); i++) {
            if (container.m_8020_(i).m_41619_()) {
                container.m_6836_(i, item);
                container.m_6596_();
                return;
            }
        }
        // No room anywhere — skip this item silently.
    }

    @Nullable
    private static BlockPos findChestPlacement(ServerLevel level, BlockPos center) {
        // Scan rings up to 8 blocks around the target, up to 10 blocks below
        // the surface, favoring spots with a wall adjacent (so loot sits in
        // geometric cover rather than out in the open).
        BlockPos bestOpen = null;
        BlockPos bestWalled = null;

        // Search in expanding rings from 0 to 8
        for (int r = 0; r <= 8; r++) {
            for (int dx = -r; dx <= r; dx++) {
                for (int dz = -r; dz <= r; dz++) {
                    // Keeps only the ring's outer edge. Ring r > 0 has 8r columns; r = 0 is the
                    // target column alone.
                    if (r > 0 && Math.abs(dx) != r && Math.abs(dz) != r) continue;

                    int x = center.m_123341_() + dx;
                    int z = center.m_123343_() + dz;
                    int topY = level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);

                    // Scan downward from top
                    for (int y = topY; y >= topY - 10 && y >= level.m_141937_() + 1; y--) {
                        BlockPos pos = new BlockPos(x, y, z);
                        // A spot needs two stacked air blocks and a block below that passes the
                        // m_60804_ test.
                        if (level.m_8055_(pos).m_60795_() &&
                            level.m_8055_(pos.m_7494_()).m_60795_() &&
                            level.m_8055_(pos.m_7495_()).m_60804_(level, pos.m_7495_())) {
                            // Found a valid spot. Prefer walls.
                            if (hasAdjacentWall(level, pos)) {
                                // Only the first walled and first open spot are kept, so inner
                                // rings win within each kind.
                                if (bestWalled == null) bestWalled = pos;
                            } else {
                                if (bestOpen == null) bestOpen = pos;
                            }
                            break; // one spot per column
                        }
                    }
                    // If we found a walled spot within the first few rings,
                    // use it and stop searching.
                    if (bestWalled != null && r <= 3) return bestWalled;
                }
            }
        }

        if (bestWalled != null) return bestWalled;
        if (bestOpen != null) return bestOpen;

        // Fallback: clear a spot at ground level
        int y = level.m_6924_(net.minecraft.world.level.levelgen.Heightmap.Types.MOTION_BLOCKING_NO_LEAVES,
            center.m_123341_(), center.m_123343_());
        BlockPos fallback = new BlockPos(center.m_123341_(), y, center.m_123343_());
        if (!level.m_8055_(fallback).m_60795_()) {
            level.m_46597_(fallback, Blocks.f_50016_.m_49966_());
        }
        if (!level.m_8055_(fallback.m_7494_()).m_60795_()) {
            level.m_46597_(fallback.m_7494_(), Blocks.f_50016_.m_49966_());
        }
        return fallback;
    }

    /** True if at least one of the 4 horizontal neighbors is not air.
     *  Cheap heuristic — doesn't verify height, just adjacency. */
    private static boolean hasAdjacentWall(ServerLevel level, BlockPos pos) {
        return !level.m_8055_(pos.m_122012_()).m_60795_()
            || !level.m_8055_(pos.m_122019_()).m_60795_()
            || !level.m_8055_(pos.m_122029_()).m_60795_()
            || !level.m_8055_(pos.m_122024_()).m_60795_();
    }
}
