// Plain stand-in for the Ecliptic Seasons mod: only what the Lost Weapons mod uses. Not the real program.
package com.teamtea.eclipticseasons.api.constant.solar;

// The 24 solar terms in calendar order, six to a season, then NONE.
public enum SolarTerm {
    BEGINNING_OF_SPRING(Season.SPRING), RAIN_WATER(Season.SPRING), INSECTS_AWAKENING(Season.SPRING),
    SPRING_EQUINOX(Season.SPRING), FRESH_GREEN(Season.SPRING), GRAIN_RAIN(Season.SPRING),
    BEGINNING_OF_SUMMER(Season.SUMMER), LESSER_FULLNESS(Season.SUMMER), GRAIN_IN_EAR(Season.SUMMER),
    SUMMER_SOLSTICE(Season.SUMMER), LESSER_HEAT(Season.SUMMER), GREATER_HEAT(Season.SUMMER),
    BEGINNING_OF_AUTUMN(Season.AUTUMN), END_OF_HEAT(Season.AUTUMN), WHITE_DEW(Season.AUTUMN),
    AUTUMNAL_EQUINOX(Season.AUTUMN), COLD_DEW(Season.AUTUMN), FIRST_FROST(Season.AUTUMN),
    BEGINNING_OF_WINTER(Season.WINTER), LIGHT_SNOW(Season.WINTER), HEAVY_SNOW(Season.WINTER),
    WINTER_SOLSTICE(Season.WINTER), LESSER_COLD(Season.WINTER), GREATER_COLD(Season.WINTER),
    NONE(Season.NONE);

    private final Season season;

    SolarTerm(Season season) {
        this.season = season;
    }

    public Season getSeason() {
        return season;
    }
}
