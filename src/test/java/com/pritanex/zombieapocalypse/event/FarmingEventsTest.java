/*
 * Checks two farming rules by posting events on the Forge bus against a StandInServer level. A
 * BonemealEvent made for the host player must come back cancelled with a DENY result while
 * LostWeaponsConfig.enableFarmingModule is on, and uncancelled when it is off. Cows added with
 * m_7967_ must be turned away at about the season's animalCullChance, while every wolf gets in,
 * and so does every cow posted as an EntityJoinLevelEvent loaded from disk. The config flag is a
 * shared static, so the test that flips it saves the old value and restores it in a finally block.
 */
package com.pritanex.zombieapocalypse.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.pritanex.zombieapocalypse.compat.SeasonalDifficulty;
import com.pritanex.zombieapocalypse.config.LostWeaponsConfig;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.animal.Animal;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.EntityJoinLevelEvent;
import net.minecraftforge.event.entity.player.BonemealEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class FarmingEventsTest {
    /**
     * Built once for the class under the id "minecraft:cow"; both culling tests make their animals
     * from this type.
     */
    private static final EntityType<Cow> COW = EntityType.Builder.<Cow>m_20704_(Cow::new, MobCategory.CREATURE).m_20712_("minecraft:cow");
    private final StandInServer host = StandInServer.start();
    private final ServerLevel level = host.getLevel();

    // A plain farm animal (the stand-in has none of its own besides the pets the rule spares).
    static class Cow extends Animal {
        Cow(EntityType<? extends Cow> type, Level world) {
            super(type, world);
        }
    }

    /**
     * A new event is posted on each call, so the returned event holds only the decision the
     * listeners made for this post; the position, block and item never change.
     */
    private BonemealEvent bonemeal() {
        BonemealEvent event = new BonemealEvent(host.getPlayer(), level, new BlockPos(0, 64, 0),
                Blocks.f_50034_.m_49966_(), new ItemStack(Items.f_42404_));
        MinecraftForge.EVENT_BUS.post(event);
        return event;
    }

    @Test
    void boneMealIsDeniedOnlyWhileFarmingIsOn() {
        BonemealEvent event = bonemeal();
        assertTrue(event.isCanceled());
        assertEquals(Event.Result.DENY, event.getResult());
        // Saved before the flip so the finally block restores the config's own value, even when an
        // assertion fails.
        boolean farming = LostWeaponsConfig.enableFarmingModule;
        try {
            LostWeaponsConfig.enableFarmingModule = false;
            assertFalse(bonemeal().isCanceled());
        } finally {
            LostWeaponsConfig.enableFarmingModule = farming;
        }
    }

    @Test
    void farmAnimalsAreCulledOnSpawnBySeasonButPetsNever() {
        int cows = 0, wolves = 0;
        // 400 tries of each kind: with a cull chance of 0.3, about 280 cows get in, so culled
        // comes out near 1 - 280/400 = 0.3, and the 0.1 tolerance absorbs the random spread.
        for (int i = 0; i < 400; i++) {
            if (level.m_7967_(COW.m_20615_(level))) cows++;
            if (level.m_7967_(EntityType.f_20499_.m_20615_(level))) wolves++;
        }
        float culled = 1 - cows / 400f;
        assertEquals(SeasonalDifficulty.getCurrent().animalCullChance(), culled, 0.1f);
        // Every wolf must be accepted, whatever the season's chance.
        assertEquals(400, wolves);
    }

    @Test
    void animalsLoadedFromDiskAreNeverCulled() {
        int kept = 0, culled = 0;
        for (int i = 0; i < 100; i++) {
            if (!MinecraftForge.EVENT_BUS.post(new EntityJoinLevelEvent(COW.m_20615_(level), level, true))) kept++; // as Forge loads a chunk's saved entities
            // Fresh cows added through m_7967_ in the same loop can still be refused, so at least
            // one refusal shows the cull was active while every loaded cow was kept.
            if (!level.m_7967_(COW.m_20615_(level))) culled++;
        }
        assertEquals(100, kept);
        assertTrue(culled > 0);
    }
}
