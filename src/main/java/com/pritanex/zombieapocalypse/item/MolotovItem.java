package com.pritanex.zombieapocalypse.item;

import com.pritanex.zombieapocalypse.entity.MolotovProjectile;

/**
 * A Molotov cocktail, thrown like the charges.
 */
public class MolotovItem extends ThrownChargeItem {

    public MolotovItem(Properties properties) {
        super(properties, MolotovProjectile::new);
    }
}
