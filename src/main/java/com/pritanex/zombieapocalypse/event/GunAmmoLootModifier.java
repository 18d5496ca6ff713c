/*
 * Gives guns found in generated loot a random loaded-ammo count, and only runs when the tacz mod
 * is present. Each stack that SurvivorWeapons.isTaczGun accepts is passed to setRandomAmmo. That
 * method draws a weighted tier and writes the count through the gun's IGun interface. The loot
 * list itself is never resized; only the gun stacks are changed in place.
 */
package com.pritanex.zombieapocalypse.event;

import com.pritanex.zombieapocalypse.entity.survivor.SurvivorWeapons;
import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.tacz.guns.api.item.IGun;

import it.unimi.dsi.fastutil.objects.ObjectArrayList;

import javax.annotation.Nonnull;

import net.minecraft.util.RandomSource;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.storage.loot.LootContext;
import net.minecraft.world.level.storage.loot.predicates.LootItemCondition;
import net.minecraftforge.common.loot.IGlobalLootModifier;
import net.minecraftforge.common.loot.LootModifier;
import net.minecraftforge.fml.ModList;

public class GunAmmoLootModifier extends LootModifier {

    public static final Codec<GunAmmoLootModifier> CODEC = RecordCodecBuilder.create(inst -> codecStart(inst).apply(inst, GunAmmoLootModifier::new));

    public GunAmmoLootModifier(LootItemCondition[] conditionsIn) {
        super(conditionsIn);
    }

    @Nonnull
    @Override
    protected ObjectArrayList<ItemStack> doApply(ObjectArrayList<ItemStack> generatedLoot, LootContext context) {
        // Returning early keeps the tacz API classes from being touched when that mod is not
        // loaded.
        if (!ModList.get().isLoaded("tacz")) return generatedLoot;

        for (ItemStack stack : generatedLoot) {
            if (SurvivorWeapons.isTaczGun(stack)) {
                setRandomAmmo(stack, context);
            }
        }
        return generatedLoot;
    }

    /**
     * Any failure, such as a stack with no IGun or an exception from the tacz API, is swallowed
     * and leaves the gun's stored ammo as it was.
     */
    private void setRandomAmmo(ItemStack gun, LootContext context) {
        try {
            IGun iGun = IGun.getIGunOrNull(gun);
            if (iGun == null) return;

            RandomSource random = context.m_230907_();
            float roll = random.m_188501_();

            int ammo;
            // Weighted tiers: 70% of guns get a bounded draw of 4 (0–3), 20% get 3 plus a draw of
            // 6 (3–8), and 10% get 8 plus a draw of 8 (8–15). The tiers overlap at 3 and 8. For
            // example, a roll of 0.85 falls in the middle tier.
            if (roll < 0.70f) {
                ammo = random.m_188503_(4);
            } else if (roll < 0.90f) {
                ammo = 3 + random.m_188503_(6);
            } else {
                ammo = 8 + random.m_188503_(8);
            }

            iGun.setCurrentAmmoCount(gun, ammo);
        } catch (Exception ignored) {
        }
    }

    @Override
    public Codec<? extends IGlobalLootModifier> codec() {
        return CODEC;
    }
}
