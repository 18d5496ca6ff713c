/*
 * Five threat levels, declared from least to most severe, so ordinal() and compareTo rank
 * severity.
 */
package com.pritanex.zombieapocalypse.entity.survivor;

public enum ThreatLevel {
    NONE,
    LOW,
    MODERATE,
    HIGH,
    EXTREME
}
