package com.pritanex.zombieapocalypse.item;

import com.pritanex.zombieapocalypse.entity.DistractionProjectile;

/**
 * A small crafting part (bolt, nut) that can also be thrown as a noisy distraction.
 */
public class ThrowableDistractorItem extends ThrownChargeItem {

    public ThrowableDistractorItem(Properties properties) {
        super(properties, DistractionProjectile::new);
    }
}
