/*
 * Declares an item type that only passes its properties to the superclass.
 */
package com.pritanex.zombieapocalypse.item;

import net.minecraft.world.item.Item;

public class ZipTieItem extends Item {
    public ZipTieItem(Properties properties) {
        super(properties);
    }
}
