/*
 * Defines ten constants naming survivor behavior states, with no fields or logic.
 */
package com.pritanex.zombieapocalypse.entity.survivor;

public enum SurvivorState {
    IDLE,
    ENGAGE,
    SEEK_COVER,
    HOLD_COVER,
    FLEE,
    SCAVENGE,
    PATROL,
    SHELTER,
    REST,
    CONFRONT
}
