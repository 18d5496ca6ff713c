/*
 * Holds the mod's block DeferredRegister under the lostweapons namespace; no block entries are
 * added to it here.
 */
package com.pritanex.zombieapocalypse.registry;

import net.minecraft.world.level.block.Block;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;

public class ModBlocks {

    public static final DeferredRegister<Block> BLOCKS = DeferredRegister.create(ForgeRegistries.BLOCKS, "lostweapons");
}
