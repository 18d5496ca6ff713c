// Plain stand-in for the Ecliptic Seasons mod: only what the Lost Weapons mod uses. Not the real program.
package com.teamtea.eclipticseasons.api.constant.solar;

public enum Season {
    SPRING, SUMMER, AUTUMN, WINTER, NONE
}
