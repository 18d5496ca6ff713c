/*
 * Loots for a survivor in the SCAVENGE state, claiming only the LOOK flag. An unsearched,
 * unvisited corpse from the brain comes first: this action walks to it and takes up to three
 * items. Otherwise, once within 2 blocks of brain.nearestChest, it takes one or two stacks.
 * Finished targets go into visited sets, which are emptied every 6000 ticks, and each finished
 * loot switches the state to PATROL. Night-owl attribute modifiers are added on start outside
 * DAY_ACTIVE and removed on stop.
 */
package com.pritanex.zombieapocalypse.entity.survivor.goal3;

import com.pritanex.zombieapocalypse.entity.survivor.RoutinePhase;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorBrain;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorEntity;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorHealing;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorState;
import com.pritanex.zombieapocalypse.entity.survivor.corpse.SurvivorCorpseEntity;

import java.util.EnumSet;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.Goal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.RandomizableContainerBlockEntity;

/**
 * Looting action while scavenging: corpses first, then chests.
 * Night owls get a speed and stealth buff while it runs.
 */
public class SurvivorScavengeAction extends Goal {

    private final SurvivorEntity mob;
    private int lootingTicks = 0;
    /**
     * True only once applyNightBuffs got past its owl and phase check; it also shortens both loot
     * durations.
     */
    private boolean buffsApplied = false;
    /**
     * Chest positions already looted; the start test nulls brain.nearestChest when it points at
     * one.
     */
    private final Set<BlockPos> visitedChests = new HashSet<>();
    private final Set<UUID> visitedCorpses = new HashSet<>();
    /**
     * Advances only on this action's updates; past 6000, both visited sets are emptied.
     */
    private int visitClearTimer = 0;

    /**
     * Fixed identifiers let the modifiers be found by UUID, so they are not added twice and can be
     * removed later.
     */
    private static final UUID NIGHT_SPEED = UUID.fromString("b2c3d4e5-f6a7-8901-bcde-f23456789012");
    private static final UUID NIGHT_STEALTH = UUID.fromString("c3d4e5f6-a7b8-9012-cdef-345678901234");

    public SurvivorScavengeAction(SurvivorEntity mob) {
        this.mob = mob;
        this.m_7021_(EnumSet.of(Flag.LOOK));
    }

    @Override
    public boolean m_8045_() {
        // Holds while the state stays SCAVENGE without rechecking targets, because the loot
        // routines switch to PATROL themselves.
        return mob.getSurvivorState() == SurvivorState.SCAVENGE;
    }

    @Override
    public void m_8056_() {
        lootingTicks = 0;
        applyNightBuffs();
    }

    @Override
    public boolean m_8036_() {
        SurvivorBrain brain = mob.getSurvivorBrain();
        // A visited chest or corpse is not offered again until the visit clears
        if (visitedChests.contains(brain.nearestChest)) brain.nearestChest = null;
        if (brain.nearestCorpse != null && visitedCorpses.contains(brain.nearestCorpse.m_20148_())) brain.nearestCorpse = null;
        if (mob.getSurvivorState() != SurvivorState.SCAVENGE) return false;
        // Check corpses first, then chests
        SurvivorCorpseEntity corpse = brain.nearestCorpse;
        boolean hasFreshCorpse = corpse != null && !corpse.isFullySearched() && !visitedCorpses.contains(corpse.m_20148_());
        boolean hasFreshChest = brain.nearestChest != null && !visitedChests.contains(brain.nearestChest);
        if (!hasFreshCorpse && !hasFreshChest) {
            // With nothing fresh, the start test itself moves the state to PATROL.
            mob.setSurvivorState(SurvivorState.PATROL);
            return false;
        }
        return true;
    }

    @Override
    public void m_8037_() {
        SurvivorBrain brain = mob.getSurvivorBrain();
        visitClearTimer++;
        if (visitClearTimer > 6000) { visitedChests.clear(); visitedCorpses.clear(); visitClearTimer = 0; }

        // Check corpses first
        SurvivorCorpseEntity corpse = brain.nearestCorpse;
        // Same freshness test as the start check, so a corpse always takes priority over the
        // chest.
        if (corpse != null && !corpse.isFullySearched() && !visitedCorpses.contains(corpse.m_20148_())) {
            tickLootCorpse(corpse);
            return;
        }

        // A null chest ends scavenging; this also covers a visited chest that the start test
        // nulled.
        if (brain.nearestChest == null) { mob.setSurvivorState(SurvivorState.PATROL); return; }

        double distSq = mob.m_20275_(brain.nearestChest.m_123341_() + 0.5, brain.nearestChest.m_123342_(), brain.nearestChest.m_123343_() + 0.5);
        // Within 2 blocks of the chest's centre; farther away, this tick does nothing here.
        if (distSq <= 4.0) {
            mob.m_21563_().m_24946_(brain.nearestChest.m_123341_() + 0.5, brain.nearestChest.m_123342_() + 0.5, brain.nearestChest.m_123343_() + 0.5);
            lootingTicks++;
            // Every 10th looting tick calls m_6674_ with m_7655_().
            if (lootingTicks % 10 == 0) mob.m_6674_(mob.m_7655_());
            // lootingTicks is shared with corpse looting and is reset on start, on stop and after
            // each loot.
            int duration = buffsApplied ? 35 : 50; // night owls loot faster
            if (lootingTicks >= duration) {
                performLoot(brain.nearestChest);
                // The chest is marked visited whether or not performLoot found a container there.
                visitedChests.add(brain.nearestChest);
                lootingTicks = 0;
                mob.setSurvivorState(SurvivorState.PATROL);
            }
        }
    }

    // Corpse looting — take up to 3 best items into inventory
    private void tickLootCorpse(SurvivorCorpseEntity corpse) {
        // A removed corpse is marked visited by UUID and scavenging ends.
        if (corpse.m_213877_()) { visitedCorpses.add(corpse.m_20148_()); lootingTicks = 0; mob.setSurvivorState(SurvivorState.PATROL); return; }
        double distSq = mob.m_20280_(corpse);
        if (distSq > 4.0) {
            // The corpse approach is driven here, since the movement goal targets only the chest.
            mob.m_21573_().m_5624_(corpse, 0.9);
            mob.m_21563_().m_24960_(corpse, 30f, 30f);
            return;
        }
        mob.m_21573_().m_26573_();
        mob.m_21563_().m_24960_(corpse, 30f, 30f);
        lootingTicks++;
        if (lootingTicks % 10 == 0) mob.m_6674_(mob.m_7655_());
        // 30 ticks with buffs, 40 without.
        int duration = buffsApplied ? 30 : 40;
        if (lootingTicks >= duration) {
            // Take up to 3 best items
            for (int i = 0; i < 3; i++) {
                ItemStack taken = corpse.takeBestItem(SurvivorHealing::isHighValueLoot);
                if (taken.m_41619_()) break;
                mob.addScavengedItem(taken);
            }
            visitedCorpses.add(corpse.m_20148_());
            lootingTicks = 0;
            mob.setSurvivorState(SurvivorState.PATROL);
        }
    }

    private void performLoot(BlockPos chestPos) {
        // When m_5776_ reports true, the container is left untouched.
        if (mob.m_9236_().m_5776_()) return;
        BlockEntity be = mob.m_9236_().m_7702_(chestPos);
        if (be instanceof RandomizableContainerBlockEntity container) {
            container.m_59640_(null);
            // Take 1 or 2 items
            int itemsToTake = 1 + mob.m_217043_().m_188503_(2);
            int taken = 0;
            for (int i = 0; i < container.m_6643_() && taken < itemsToTake; i++) {
                ItemStack stack = container.m_8020_(i);
                if (!stack.m_41619_()) {
                    mob.addScavengedItem(stack.m_41777_());
                    container.m_6836_(i, ItemStack.f_41583_);
                    taken++;
                }
            }
            // Called once after the slot changes, even if nothing was taken.
            container.m_6596_();
        }
    }

    @Override
    public void m_8041_() {
        // lootingTicks is cleared, but the visited sets and their timer persist across runs.
        lootingTicks = 0;
        removeNightBuffs();
    }

    // Night owl speed and stealth buffs outside the daytime phase
    private void applyNightBuffs() {
        SurvivorBrain brain = mob.getSurvivorBrain();
        // The phase is checked only here, so a buff added at night stays until stop even if the
        // phase changes.
        if (!mob.isNightOwl() || brain.currentPhase == RoutinePhase.DAY_ACTIVE) return;
        AttributeInstance speed = mob.m_21051_(Attributes.f_22279_);
        // MULTIPLY_TOTAL scales the final value by 1 + amount: 1.15 for speed, and 0.7 for follow
        // range.
        if (speed != null && speed.m_22111_(NIGHT_SPEED) == null)
            speed.m_22118_(new AttributeModifier(NIGHT_SPEED, "night_speed", 0.15, AttributeModifier.Operation.MULTIPLY_TOTAL));
        // Night stealth — reduced follow range
        AttributeInstance follow = mob.m_21051_(Attributes.f_22277_);
        if (follow != null && follow.m_22111_(NIGHT_STEALTH) == null)
            follow.m_22118_(new AttributeModifier(NIGHT_STEALTH, "night_stealth", -0.3, AttributeModifier.Operation.MULTIPLY_TOTAL));
        // Set even when either attribute instance was null.
        buffsApplied = true;
    }

    private void removeNightBuffs() {
        // Skips removal when this action added nothing.
        if (!buffsApplied) return;
        AttributeInstance speed = mob.m_21051_(Attributes.f_22279_);
        if (speed != null) speed.m_22120_(NIGHT_SPEED);
        AttributeInstance follow = mob.m_21051_(Attributes.f_22277_);
        if (follow != null) follow.m_22120_(NIGHT_STEALTH);
        buffsApplied = false;
    }
}
