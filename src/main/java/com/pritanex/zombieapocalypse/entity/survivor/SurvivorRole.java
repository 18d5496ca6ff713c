package com.pritanex.zombieapocalypse.entity.survivor;

/**
 * Role in a survivor group.
 */
public enum SurvivorRole {
    /**
     * Reordering these constants changes their ordinal() and compareTo order.
     */
    LEADER,
    FOLLOWER
}
