/*
 * With the gun, Spore, Lost Cities and seasons mods present, checks each compat path. Survivors
 * spawn armed and can fire, and a gun dropped on death carries no dummy-ammo tags. Crop growth
 * draws a Spore infected, city chunks follow the Lost Cities layout, and the season and its
 * intensity follow the day time. The spawnSurvivor and cropGrowthDrawsInfected helpers are static
 * so that CompatAbsentTest can run the same steps with the mods absent.
 */
package com.pritanex.zombieapocalypse.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.Harbinger.Spore.Sentities.BaseEntities.Infected;
import com.pritanex.zombieapocalypse.compat.SeasonalDifficulty.GameSeason;
import com.pritanex.zombieapocalypse.entity.survivor.SurvivorEntity;
import com.pritanex.zombieapocalypse.entity.survivor.corpse.SurvivorCorpseEntity;
import com.pritanex.zombieapocalypse.registry.ModEntityTypes;
import com.tacz.guns.api.TimelessAPI;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.api.item.IGun;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.teamtea.eclipticseasons.api.EclipticSeasonsApi;
import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import mcjty.lostcities.LostCitiesImp;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class CompatPresentTest {
    private final StandInServer host = StandInServer.start();
    private final ServerLevel level = host.getLevel();

    /**
     * Creates a survivor and runs its natural-spawn setup without adding it to the level; callers
     * only inspect its main-hand item.
     */
    static SurvivorEntity spawnSurvivor(ServerLevel level) {
        SurvivorEntity survivor = ModEntityTypes.SURVIVOR.get().m_20615_(level);
        survivor.m_6518_(level, level.m_6436_(new BlockPos(0, 0, 0)), MobSpawnType.NATURAL, null, null);
        return survivor;
    }

    // Spore's types are not registered here: a plain type for its Infected class.
    static Infected newInfected(ServerLevel level) {
        return EntityType.Builder.<Infected>m_20704_(Infected::new, MobCategory.MONSTER).m_20712_("spore:infected")
                .m_20615_(level);
    }

    // A crop grows near an infected on a floor, out of the player's no-pop-in range; answers whether it walks to the crop.
    static boolean cropGrowthDrawsInfected(ServerLevel level) {
        // Lays a 17 by 17 floor, from 92 to 108 on both axes at y 0, under both the infected and
        // the crop.
        for (int x = 92; x <= 108; x++) {
            for (int z = 92; z <= 108; z++) level.m_46597_(new BlockPos(x, 0, z), Blocks.f_50440_.m_49966_());
        }
        Infected infected = newInfected(level);
        infected.m_7678_(104.5, 1, 104.5, 0, 0);
        assertTrue(level.m_7967_(infected));
        BlockState crop = Blocks.f_50034_.m_49966_();
        // The crop at (97, 1, 97) is about 10 blocks from the infected at (104.5, 1, 104.5). The
        // event carries the same state as before and after, and no block is placed there.
        MinecraftForge.EVENT_BUS.post(new BlockEvent.CropGrowEvent.Post(level, new BlockPos(97, 1, 97), crop, crop));
        return infected.m_21573_().m_26572_();
    }

    @Test
    void survivorSpawnedWithTaczShootsItsGun() {
        SurvivorEntity survivor = spawnSurvivor(level);
        // Tries up to 60 more spawns until one holds a gun, since a spawn may be unarmed; the
        // assert below fails if none is armed.
        for (int i = 0; i < 60 && IGun.getIGunOrNull(survivor.m_21205_()) == null; i++) survivor = spawnSurvivor(level);
        ItemStack gun = survivor.m_21205_();
        IGun iGun = IGun.getIGunOrNull(gun);
        assertNotNull(iGun);
        IGunOperator operator = IGunOperator.fromLivingEntity(survivor);
        // Draws the gun, then runs 20 ticks before shooting.
        operator.draw(() -> gun);
        host.tick(20);
        int ammo = iGun.getCurrentAmmoCount(gun);
        // A successful shot must lower the gun's current ammo count by exactly one.
        assertEquals(ShootResult.SUCCESS, operator.shoot(() -> 0f, () -> 0f));
        assertEquals(ammo - 1, iGun.getCurrentAmmoCount(gun));
    }

    @Test
    void withOneGunIndexedSurvivorsAreArmedAndTreasureNotesAreMade() throws ReflectiveOperationException {
        // TACZ without the add-on gun packs: only tacz:m1911 stays in its index while this test runs.
        Field field = TimelessAPI.class.getDeclaredField("GUNS");
        // The static GUNS map is changed in place, so a copy of every entry is taken first and put
        // back in finally, and later tests see the full index even if an assert fails.
        field.setAccessible(true);
        @SuppressWarnings("unchecked")
        Map<ResourceLocation, CommonGunIndex> guns = (Map<ResourceLocation, CommonGunIndex>) field.get(null);
        Map<ResourceLocation, CommonGunIndex> all = new HashMap<>(guns);
        guns.keySet().retainAll(Set.of(new ResourceLocation("tacz", "m1911")));
        try {
            // Each of 40 survivors must hold a non-empty main-hand item while m1911 is the only
            // indexed gun.
            for (int i = 0; i < 40; i++) assertFalse(spawnSurvivor(level).m_21205_().m_41619_());
            // All thirty treasuretest runs must succeed, and at least one of the book item the
            // generatebook test checks must end up in the player's inventory.
            for (int i = 0; i < 30; i++) assertNull(host.dispatch(host.getPlayer(), "lostweapons treasuretest"));
            assertTrue(host.getPlayer().m_150109_().f_35974_.stream().anyMatch(s -> s.m_41720_() == Items.f_42615_));
        } finally {
            guns.putAll(all);
        }
    }

    @Test
    void aSurvivorsGunDroppedOnItsDeathCarriesNoDummyAmmo() {
        // Builds 80 survivors, each given an m1911 holding 30 rounds and then hit for 100 damage.
        // None of them is ever moved, so their corpses are searched for in a box around the
        // origin.
        for (int i = 0; i < 80; i++) {
            SurvivorEntity survivor = ModEntityTypes.SURVIVOR.get().m_20615_(level);
            survivor.m_21008_(InteractionHand.MAIN_HAND, TaczCompat.buildGun("tacz:m1911", 30));
            survivor.m_6469_(level.m_269111_().m_269425_(), 100.0f);
        }
        // Takes the best item from each corpse using a filter that accepts any stack, and skips
        // corpses that give back an empty one.
        List<ItemStack> dropped = level.m_45976_(SurvivorCorpseEntity.class, new AABB(-1, -1, -1, 1, 1, 1)).stream()
                .map(corpse -> corpse.takeBestItem(s -> true)).filter(s -> !s.m_41619_()).toList();
        assertFalse(dropped.isEmpty());
        // No dropped gun's tag may hold either the DummyAmmo key or the MaxDummyAmmo key.
        dropped.forEach(gun -> assertFalse(gun.m_41783_().m_128441_("DummyAmmo") || gun.m_41783_().m_128441_("MaxDummyAmmo")));
    }

    @Test
    void sporeInfectedAreInfectedAndDrawnByCrops() {
        assertTrue(SporeCompat.isInfectedEntity(newInfected(level)));
        // A vanilla entity type must not count as infected.
        assertFalse(SporeCompat.isInfectedEntity(EntityType.f_20499_.m_20615_(level)));
        assertTrue(cropGrowthDrawsInfected(level));
    }

    @Test
    void cityChunksFollowTheLayout() {
        // The layout marks only chunk (2, -3) as a city, and the neighbouring chunk (3, -3) checks
        // that the answer is decided per chunk.
        LostCitiesImp.setCityLayout(level, (x, z) -> x == 2 && z == -3);
        assertTrue(LostCitiesCompat.isCityChunk(level, 2, -3));
        assertFalse(LostCitiesCompat.isCityChunk(level, 3, -3));
    }

    @Test
    void seasonFollowsTheDayTime() {
        // Term length in days as set for this level; the expected intensities below are derived
        // from it.
        int days = EclipticSeasonsApi.getInstance().getLastingDaysOfEachTerm(level);
        level.setDayTime(2 * 24000L); // Beginning of Spring, day 2 of the term
        host.tick(100);
        assertEquals(GameSeason.SPRING, SeasonalDifficulty.getCurrent().season());
        // Spring is 2 days into its first term, so intensity is 2 / days / 6, about 0.048 with
        // 7-day terms.
        assertEquals(2f / days / 6, SeasonalDifficulty.getCurrent().intensity(), 1e-5);
        level.setDayTime((19L * days + 1) * 24000L); // Light Snow, day 1 of the term
        host.tick(100);
        assertEquals(GameSeason.WINTER, SeasonalDifficulty.getCurrent().season());
        // Intensity reads as terms done within the season, plus the current day's share of a term,
        // out of six. Here that is one full term plus 1/days, giving (1 + 1/7) / 6, about 0.19,
        // with 7-day terms.
        assertEquals((1 + 1f / days) / 6, SeasonalDifficulty.getCurrent().intensity(), 1e-5);
    }
}
