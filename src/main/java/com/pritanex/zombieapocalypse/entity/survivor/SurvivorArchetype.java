package com.pritanex.zombieapocalypse.entity.survivor;

/**
 * How a survivor lives: settlers keep a base, nomads move camp.
 */
public enum SurvivorArchetype {
    /**
     * Stored by constant name under "Archetype"; the tests write these names as strings.
     */
    SETTLER,
    NOMAD
}
