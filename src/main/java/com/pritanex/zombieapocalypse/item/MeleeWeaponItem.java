package com.pritanex.zombieapocalypse.item;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.SwordItem;
import net.minecraft.world.item.Tier;

/**
 * Base melee weapon — a sword whose durability grows when its tag marks it
 * as reinforced.
 */
public class MeleeWeaponItem extends SwordItem {

    public MeleeWeaponItem(Tier tier, int attackDamageBonus, float attackSpeed, Properties properties) {
        super(tier, attackDamageBonus, attackSpeed, properties);
    }

    @Override
    public int getMaxDamage(ItemStack stack) {
        int base = super.getMaxDamage(stack);
        if (stack.m_41782_() && stack.m_41783_().m_128471_("Reinforced")) {
            return Math.round(base * 1.5f); // reinforced: +50% durability
        }
        return base;
    }
}
