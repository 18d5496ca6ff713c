/*
 * Holds the fixed tool tiers for the mod's melee weapons as ForgeTier constants, built once when
 * the class loads and never changed. Each constructor call gives, in ForgeTier's order, the mining
 * level, the durability, the mining speed, the attack damage bonus, the enchantability, a block
 * tag and a repair ingredient. The ingredient comes from a lambda, so it is built only when the
 * tier asks for it.
 */
package com.pritanex.zombieapocalypse.util;

import net.minecraft.tags.BlockTags;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraftforge.common.ForgeTier;

public class ModTiers {

	/**
	 * Each level keeps the same speed and enchantability: level 1 has 4 and 5, level 2 has 6 and
	 * 8, and level 3 has 8 and 12.
	 */
	public static final Tier IMPROVISED = new ForgeTier(1, 150, 4F, 0F, 5, BlockTags.f_144286_, () -> Ingredient.m_43929_(Items.f_42398_));
	public static final Tier MAKESHIFT = new ForgeTier(2, 300, 6F, 1F, 8, BlockTags.f_144285_, () -> Ingredient.m_43929_(Items.f_42416_));
	public static final Tier REINFORCED = new ForgeTier(3, 500, 8F, 2F, 12, BlockTags.f_144284_, () -> Ingredient.m_43929_(Items.f_42416_));

	/**
	 * The weapon tiers trade durability for damage: PIPE has 15 uses against IMPROVISED's 150 at
	 * the same level, but its bonus is 4 instead of 0.
	 */
	public static final Tier PIPE = new ForgeTier(1, 15, 4F, 4F, 5, BlockTags.f_144286_, () -> Ingredient.m_43929_(Items.f_42416_));
	public static final Tier LEAD_PIPE = new ForgeTier(2, 30, 6F, 6F, 8, BlockTags.f_144285_, () -> Ingredient.m_43929_(Items.f_42416_));
	/**
	 * GLASS_SHIV and SHIV share the lowest durability, 5, and a bonus of 10, but they repair with
	 * different items.
	 */
	public static final Tier GLASS_SHIV = new ForgeTier(1, 5, 4F, 10F, 5, BlockTags.f_144286_, () -> Ingredient.m_43929_(Items.f_41904_));

	public static final Tier BASEBALL_BAT = new ForgeTier(2, 30, 6F, 6F, 8, BlockTags.f_144285_, () -> Ingredient.m_43929_(Items.f_42647_));
	/**
	 * NAIL_BAT gives up 2 uses compared with BASEBALL_BAT (28 against 30) and gains 2 bonus damage
	 * (8 against 6).
	 */
	public static final Tier NAIL_BAT = new ForgeTier(2, 28, 6F, 8F, 8, BlockTags.f_144285_, () -> Ingredient.m_43929_(Items.f_42647_));
	public static final Tier BARBED_BAT = new ForgeTier(3, 40, 8F, 8F, 12, BlockTags.f_144284_, () -> Ingredient.m_43929_(Items.f_42416_));

	public static final Tier WOODEN_PLANK_CLUB = new ForgeTier(1, 20, 4F, 4F, 5, BlockTags.f_144286_, () -> Ingredient.m_43929_(Items.f_42647_));
	public static final Tier NAIL_BOARD = new ForgeTier(1, 25, 4F, 6F, 5, BlockTags.f_144286_, () -> Ingredient.m_43929_(Items.f_42647_));
	public static final Tier MACHETE = new ForgeTier(3, 50, 8F, 10F, 12, BlockTags.f_144284_, () -> Ingredient.m_43929_(Items.f_42416_));
	/**
	 * HATCHET and FIRE_AXE use a different block tag from every other tier of their level.
	 */
	public static final Tier HATCHET = new ForgeTier(2, 50, 6F, 8F, 8, BlockTags.f_144280_, () -> Ingredient.m_43929_(Items.f_42416_));

	public static final Tier SHIV = new ForgeTier(1, 5, 4F, 10F, 5, BlockTags.f_144286_, () -> Ingredient.m_43929_(Items.f_42416_));
	public static final Tier ARMY_KNIFE = new ForgeTier(2, 100, 6F, 7F, 8, BlockTags.f_144285_, () -> Ingredient.m_43929_(Items.f_42416_));
	public static final Tier SURVIVAL_KNIFE = new ForgeTier(2, 100, 6F, 5F, 8, BlockTags.f_144285_, () -> Ingredient.m_43929_(Items.f_42416_));
	public static final Tier RUSTY_KNIFE = new ForgeTier(1, 20, 4F, 5F, 5, BlockTags.f_144286_, () -> Ingredient.m_43929_(Items.f_42416_));

	/**
	 * SLEDGEHAMMER and FIRE_AXE share the highest bonus, 13, and differ only in durability (120
	 * against 100) and block tag.
	 */
	public static final Tier SLEDGEHAMMER = new ForgeTier(3, 120, 8F, 13F, 12, BlockTags.f_144284_, () -> Ingredient.m_43929_(Items.f_42416_));
	public static final Tier FIRE_AXE = new ForgeTier(3, 100, 8F, 13F, 12, BlockTags.f_144280_, () -> Ingredient.m_43929_(Items.f_42416_));

	public static final Tier TIRE_IRON = new ForgeTier(2, 35, 6F, 5F, 8, BlockTags.f_144285_, () -> Ingredient.m_43929_(Items.f_42416_));

	public static final Tier BOX_CUTTER = new ForgeTier(1, 20, 4F, 3F, 5, BlockTags.f_144286_, () -> Ingredient.m_43929_(Items.f_42416_));
	public static final Tier WRENCH = new ForgeTier(2, 45, 6F, 4F, 8, BlockTags.f_144285_, () -> Ingredient.m_43929_(Items.f_42416_));

	public static final Tier BROKEN_BOTTLE = new ForgeTier(1, 8, 4F, 4F, 5, BlockTags.f_144286_, () -> Ingredient.m_43929_(Items.f_41904_));
}
