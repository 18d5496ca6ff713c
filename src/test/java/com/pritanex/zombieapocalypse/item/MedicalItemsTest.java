/*
 * Checks the medical, food and drink items by using them as a right-click does, ticking the
 * server, then reading the player's health, effects, hand stack, stats or tag data. The use helper
 * puts a fresh stack in the main hand, calls the item's use and writes the returned stack back
 * into the hand. It then returns player.m_6117_(), which the tests expect to be true when a use
 * goes ahead and false for a bandage on an unhurt player. Items that take several ticks are
 * checked just after the tick counts at which they should act.
 */
package com.pritanex.zombieapocalypse.item;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashSet;
import java.util.Set;

import com.pritanex.zombieapocalypse.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.stats.Stats;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.inventory.TransientCraftingContainer;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.RecipeType;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class MedicalItemsTest {
    private final StandInServer host = StandInServer.start();
    private final ServerLevel level = host.getLevel();

    private ServerPlayer hurtPlayer(String name, float health) {
        ServerPlayer player = host.newPlayer(name, 0);
        player.m_21153_(health);
        return player;
    }

    /** Right-click with the item in the main hand as the game does (the result goes back into the hand). */
    private boolean use(ServerPlayer player, Item item, int count) {
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(item, count));
        var result = item.m_7203_(level, player, InteractionHand.MAIN_HAND);
        player.m_21008_(InteractionHand.MAIN_HAND, result.m_19095_());
        return player.m_6117_();
    }

    private static ItemStack hand(ServerPlayer player) {
        return player.m_21120_(InteractionHand.MAIN_HAND);
    }

    /**
     * Returns 0 when the effect is absent, so a missing effect fails the lower-bound checks
     * instead of throwing.
     */
    private static int duration(ServerPlayer player, MobEffect effect) {
        MobEffectInstance instance = player.m_21124_(effect);
        return instance == null ? 0 : instance.m_19557_();
    }

    @Test
    void bandageHealsTwoHeartsAfterThreeSecondsOnlyWhenHurt() {
        ServerPlayer player = hurtPlayer("Bandaged", 10);
        assertTrue(use(player, ModItems.BANDAGE.get(), 2));
        // Nothing changes for 59 ticks; on tick 60, three seconds at 20 ticks a second, health
        // goes from 10 to 14, two hearts, and one of the two bandages is gone.
        host.tick(59);
        assertEquals(10, player.m_21223_());
        host.tick(1);
        assertEquals(14, player.m_21223_());
        assertEquals(1, hand(player).m_41613_());
        // At the full 20 health a bandage cannot be used, so use returns false.
        assertFalse(use(hurtPlayer("Unhurt", 20), ModItems.BANDAGE.get(), 1));
    }

    @Test
    void ragHealsOneHeartAndCountsTheUse() {
        ServerPlayer player = hurtPlayer("Ragged", 10);
        assertTrue(use(player, ModItems.RAG.get(), 1));
        host.tick(60);
        // 10 to 12 after 60 ticks is one heart; the single rag is used up, and the rag's stat
        // under Stats.f_12982_ reads 1.
        assertEquals(12, player.m_21223_());
        assertTrue(hand(player).m_41619_());
        assertEquals(1, player.statValue(Stats.f_12982_.m_12902_(ModItems.RAG.get())));
    }

    @Test
    void epinephrineGivesSpeedAndResistance() {
        ServerPlayer player = hurtPlayer("Epi", 20);
        assertTrue(use(player, ModItems.EPINEPHRINE.get(), 2));
        host.tick(30);
        // Only lower bounds are checked on each duration, so effects that last longer still pass;
        // one of the two needles is left.
        assertTrue(duration(player, MobEffects.f_19596_) >= 899);
        assertTrue(duration(player, MobEffects.f_19606_) >= 899);
        assertEquals(1, hand(player).m_41613_());
    }

    @Test
    void painkillersGiveLongAbsorptionAndShortRegeneration() {
        ServerPlayer player = hurtPlayer("Pills", 20);
        assertTrue(use(player, ModItems.PAINKILLERS.get(), 1));
        host.tick(20);
        assertTrue(duration(player, MobEffects.f_19617_) >= 17999);
        assertTrue(duration(player, MobEffects.f_19605_) >= 199);
        assertTrue(hand(player).m_41619_());
    }

    @Test
    void steroidNeedleBoostsOnceHurtsOrSickens() {
        ServerPlayer player = host.newPlayer("Steroid", 0);
        Set<String> seen = new HashSet<>();
        // The needle's outcome varies between uses, so it is used up to 80 times until all four
        // outcomes have shown up. They are: sick (poison at amplifier 1), hurt (10 down to 5), a
        // first boost (max 20 to 22, health 10 to 12), or a later boost that leaves health at 10.
        for (int i = 0; i < 80 && seen.size() < 4; i++) {
            player.m_21153_(10);
            // Each round health goes back to 10 and the effect read as poison is removed, so the
            // checks see only this round's outcome. Max health is not reset, so after the first
            // boost every round that neither sickens nor hurts counts as a repeat boost.
            player.m_21195_(MobEffects.f_19614_);
            float maxBefore = player.m_21233_();
            assertTrue(use(player, ModItems.STEROID_NEEDLE.get(), 1));
            host.tick(40);
            assertTrue(hand(player).m_41619_());
            MobEffectInstance poison = player.m_21124_(MobEffects.f_19614_);
            if (poison != null) {
                assertEquals(1, poison.m_19564_());
                seen.add("sick");
            } else if (player.m_21223_() == 5) {
                seen.add("hurt");
            } else if (maxBefore == 20) {
                assertEquals(22, player.m_21233_());
                assertEquals(12, player.m_21223_());
                seen.add("boost");
            } else {
                assertEquals(10, player.m_21223_(), "a second boost changes nothing");
                seen.add("boost again");
            }
            // Max health may never pass 22, so boosts do not stack.
            assertTrue(player.m_21233_() <= 22);
        }
        assertEquals(4, seen.size(), seen.toString());
    }

    @Test
    void canteenDrinksFiveTimesThenIsEmpty() {
        ServerPlayer player = hurtPlayer("Drinker", 20);
        Item canteen = ModItems.METAL_CANTEEN.get();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(canteen));
        // The hand is read again on every round because use may replace the stack. Damage reads i
        // after drink i, and the fifth drink leaves an empty canteen and five uses on the stat.
        for (int i = 1; i <= 5; i++) {
            assertTrue(hand(player).m_150930_(canteen));
            canteen.m_7203_(level, player, InteractionHand.MAIN_HAND);
            host.tick(32);
            if (i < 5) assertEquals(i, hand(player).m_41773_());
        }
        assertTrue(hand(player).m_150930_(ModItems.EMPTY_METAL_CANTEEN.get()));
        assertEquals(5, player.statValue(Stats.f_12982_.m_12902_(canteen)));
    }

    @Test
    void trailMixFeedsFourTimesThenIsGone() {
        ServerPlayer player = hurtPlayer("Hiker", 20);
        Item mix = ModItems.TRAIL_MIX.get();
        player.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(mix));
        float saturation = player.m_36324_().m_38722_();
        // One item must survive four uses at count 1 and be gone after the fourth, with saturation
        // ending above where it started.
        for (int i = 1; i <= 4; i++) {
            assertEquals(1, hand(player).m_41613_());
            mix.m_7203_(level, player, InteractionHand.MAIN_HAND);
            host.tick(32);
        }
        assertTrue(player.m_36324_().m_38722_() > saturation);
        assertTrue(hand(player).m_41619_());
    }

    @Test
    void energyDrinkGivesItsThreeEffects() {
        ServerPlayer player = hurtPlayer("Energy", 20);
        assertTrue(use(player, ModItems.ENERGY_DRINK.get(), 2));
        host.tick(32);
        for (MobEffect effect : new MobEffect[] {MobEffects.f_19596_, MobEffects.f_19598_, MobEffects.f_19606_}) {
            assertTrue(duration(player, effect) >= 5999, effect.toString());
        }
        assertEquals(1, hand(player).m_41613_());
    }

    @Test
    void emptyContainersFillFromWaterWithPurityTwo() {
        // Water lies under the first spot and grass under the second, and the player is pitched
        // 90, so the first fill should take from water and the one over grass should not.
        level.m_46597_(new BlockPos(500, 0, 0), Blocks.f_49990_.m_49966_());
        level.m_46597_(new BlockPos(510, 0, 0), Blocks.f_50440_.m_49966_());
        ServerPlayer player = host.newPlayer("Filler", 0);
        player.m_7678_(500.5, 1, 0.5, 0, 90);
        use(player, ModItems.PLASTIC_BOTTLE.get(), 3);
        // One of the three bottles is filled: two stay in hand, and the filled one is found among
        // the inventory's f_35974_ stacks with Purity 2.
        assertEquals(2, hand(player).m_41613_());
        ItemStack filled = player.m_150109_().f_35974_.stream()
                .filter(s -> s.m_150930_(ModItems.PLASTIC_WATER_BOTTLE.get())).findFirst().orElseThrow();
        assertEquals(2, filled.m_41783_().m_128451_("Purity"));

        use(player, ModItems.EMPTY_METAL_CANTEEN.get(), 1);
        ItemStack canteen = hand(player);
        assertTrue(canteen.m_150930_(ModItems.METAL_CANTEEN.get()));
        TransientCraftingContainer grid = new TransientCraftingContainer(3, 3);
        grid.m_6836_(0, canteen);
        // Crafting the filled canteen with purification tablets must give a canteen with Purity 3.
        grid.m_6836_(1, new ItemStack(ModItems.PURIFICATION_TABLETS.get()));
        var purified = host.getServer().m_129894_().m_44015_(RecipeType.f_44107_, grid, level).orElseThrow();
        assertEquals(3, purified.m_5874_(grid, null).m_41783_().m_128451_("Purity"));

        player.m_7678_(510.5, 1, 0.5, 0, 90);
        use(player, ModItems.PLASTIC_BOTTLE.get(), 3);
        // Over grass nothing fills, so all three bottles stay in hand.
        assertEquals(3, hand(player).m_41613_());
    }
}
