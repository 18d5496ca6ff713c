package com.pritanex.zombieapocalypse.entity.survivor;

/**
 * Part of the day a survivor's routine is in. Minecraft's day: 0 = sunrise,
 * 1000 full day, 6000 noon, 12000 sunset, 13000 night, 18000 midnight.
 */
public enum RoutinePhase {
    DAWN,
    DAY_ACTIVE,
    DUSK_DECISION,
    NIGHT,
    LATE_NIGHT;

    /** The phase for a level's day time, which keeps counting past 24000. */
    public static RoutinePhase fromDayTime(long dayTime) {
        long time = dayTime % 24000L;
        if (time < 1000L) return DAWN;
        if (time < 12000L) return DAY_ACTIVE;
        if (time < 13000L) return DUSK_DECISION;
        if (time < 18000L) return NIGHT;
        return LATE_NIGHT;
    }
}
