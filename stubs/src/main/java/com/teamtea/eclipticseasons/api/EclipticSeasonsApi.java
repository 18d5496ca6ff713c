// Plain stand-in for the Ecliptic Seasons mod: only what the Lost Weapons mod uses. Not the real program.
package com.teamtea.eclipticseasons.api;

import com.teamtea.eclipticseasons.api.constant.solar.SolarTerm;
import com.teamtea.eclipticseasons.common.SeasonsApiImpl;
import net.minecraft.world.level.Level;

public interface EclipticSeasonsApi {
    static EclipticSeasonsApi getInstance() {
        return SeasonsApiImpl.INSTANCE;
    }

    boolean isSeasonEnabled(Level level);

    SolarTerm getSolarTerm(Level level);

    int getLastingDaysOfEachTerm(Level level);

    // Days already spent in the current solar term.
    int getTimeInTerm(Level level);

    int getSolarYears(Level level);
}
