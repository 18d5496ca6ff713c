/*
 * Starts a client-mode host without the tacz, spore, lostcities, eclipticseasons and jei mods and
 * checks that each compat hook falls back. Survivors spawn unarmed, crop growth does not draw
 * infected, no chunk counts as a city, the season reads summer at half intensity, and there is no
 * JEI.
 */
package com.pritanex.zombieapocalypse.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;

import com.pritanex.zombieapocalypse.compat.SeasonalDifficulty.GameSeason;
import com.tacz.guns.api.item.IGun;
import net.minecraft.server.level.ServerLevel;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class CompatAbsentTest {

    @Test
    void withoutTheOtherModsEachCompatKeepsOutOfTheWay() {
        StandInServer host = StandInServer.start("--client", "--without=tacz,spore,lostcities,eclipticseasons,jei");
        ServerLevel level = host.getLevel();
        // The spawn is repeated twenty times because, with the gun mod present, not every spawn
        // holds a gun.
        for (int i = 0; i < 20; i++) assertNull(IGun.getIGunOrNull(CompatPresentTest.spawnSurvivor(level).m_21205_()));
        assertFalse(CompatPresentTest.cropGrowthDrawsInfected(level));
        assertFalse(LostCitiesCompat.isCityChunk(level, 0, 0));
        level.setDayTime(130 * 24000L); // a winter day were seasons present (7-day terms)
        // Runs 100 ticks after the day-time change so the season state has them to update before
        // getCurrent is read.
        host.tick(100);
        assertEquals(GameSeason.SUMMER, SeasonalDifficulty.getCurrent().season());
        // Without the seasons mod, the fallback is summer at intensity 0.5 even on this day.
        assertEquals(0.5f, SeasonalDifficulty.getCurrent().intensity());
        assertNull(host.getJei());
    }
}
