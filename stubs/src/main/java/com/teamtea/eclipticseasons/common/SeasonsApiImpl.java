// Plain stand-in for the Ecliptic Seasons mod: only what the Lost Weapons mod uses. Not the real program.
package com.teamtea.eclipticseasons.common;

import com.teamtea.eclipticseasons.api.EclipticSeasonsApi;
import com.teamtea.eclipticseasons.api.constant.solar.SolarTerm;
import net.minecraft.world.level.Level;

// Seasons run in the overworld from its day time: 24000 ticks a day, 24 solar terms of N days each, from Beginning of Spring.
public final class SeasonsApiImpl implements EclipticSeasonsApi {
    public static final SeasonsApiImpl INSTANCE = new SeasonsApiImpl();
    private static volatile int lastingDaysOfEachTerm = 7;

    private SeasonsApiImpl() {
    }

    private static long day(Level level) {
        return Math.max(0, level.m_46468_()) / 24000L;
    }

    public boolean isSeasonEnabled(Level level) {
        return Level.f_46428_.equals(level.m_46472_());
    }

    public SolarTerm getSolarTerm(Level level) {
        if (!isSeasonEnabled(level)) return SolarTerm.NONE;
        return SolarTerm.values()[(int) (day(level) / lastingDaysOfEachTerm % 24)];
    }

    public int getLastingDaysOfEachTerm(Level level) {
        return lastingDaysOfEachTerm;
    }

    public int getTimeInTerm(Level level) {
        return (int) (day(level) % lastingDaysOfEachTerm);
    }

    public int getSolarYears(Level level) {
        return (int) (day(level) / (24L * lastingDaysOfEachTerm));
    }
}
