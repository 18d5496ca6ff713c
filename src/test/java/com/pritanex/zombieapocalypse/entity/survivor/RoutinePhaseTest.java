/*
 * Checks RoutinePhase.fromDayTime on each side of every phase boundary, and on later days, where
 * the day time is taken modulo 24000.
 */
package com.pritanex.zombieapocalypse.entity.survivor;

import static com.pritanex.zombieapocalypse.entity.survivor.RoutinePhase.*;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class RoutinePhaseTest {

    @Test
    void phasesFollowTheTimeOfDayAcrossDays() {
        // 24000 wraps to dawn, 3 * 24000 + 12500 reduces to 12500 (dusk), and 7 * 24000 + 18000
        // reduces to 18000 (late night).
        long[] times = {0, 999, 1000, 11999, 12000, 12999, 13000, 17999, 18000, 23999, 24000, 3 * 24000 + 12500, 7 * 24000 + 18000};
        RoutinePhase[] phases = {DAWN, DAWN, DAY_ACTIVE, DAY_ACTIVE, DUSK_DECISION, DUSK_DECISION, NIGHT, NIGHT,
                LATE_NIGHT, LATE_NIGHT, DAWN, DUSK_DECISION, LATE_NIGHT};
        for (int i = 0; i < times.length; i++) {
            assertEquals(phases[i], fromDayTime(times[i]), "day time " + times[i]);
        }
    }
}
