/*
 * Hands survivors their weapons: rollWeapon gives a 30% chance of a gun when the tacz mod is
 * loaded and otherwise falls back to a randomly worn melee item. isTaczGun decides whether a held
 * stack counts as ranged for cover behaviour.
 */
package com.pritanex.zombieapocalypse.entity.survivor;

import com.pritanex.zombieapocalypse.compat.TaczCompat;
import com.pritanex.zombieapocalypse.registry.ModItems;

import java.util.List;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.RandomSource;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fml.ModList;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

public class SurvivorWeapons {

    private static final List<RegistryObject<Item>> MELEE_WEAPONS = List.of(
        ModItems.BASEBALL_BAT, ModItems.NAIL_BAT, ModItems.MACHETE, ModItems.HATCHET,
        ModItems.LEAD_PIPE, ModItems.PIPE, ModItems.NAIL_BOARD,
        ModItems.SURVIVAL_KNIFE, ModItems.ARMY_KNIFE, ModItems.TIRE_IRON,
        ModItems.WRENCH, ModItems.WOODEN_PLANK_CLUB, ModItems.SHIV, ModItems.GLASS_SHIV,
        ModItems.BOX_CUTTER, ModItems.RUSTY_KNIFE, ModItems.BARBED_BAT
    );

    /**
     * Each entry is a one-element array, and only index 0 is read.
     */
    private static final String[][] SURVIVOR_GUNS = {
        {"tacz:springfield1873"},
        {"tacz:m870"},
        {"tacz:db_long"},
        {"tacz:db_short"},
        {"tacz:m1911"},
        {"tacz:cz75"},
        {"daffas_arsenal:sgputer"},
        {"daffas_arsenal:p99_nohak"},
        {"maxstuff:kar98"},
        {"maxstuff:sks_wooden"},
        {"maxstuff:luty"}
    };

    public static ItemStack createRandomMeleeWeapon(RandomSource random) {
        RegistryObject<Item> chosen = MELEE_WEAPONS.get(random.m_188503_(MELEE_WEAPONS.size()));
        ItemStack stack = new ItemStack(chosen.get());
        if (stack.m_41763_()) {
            int maxDamage = stack.m_41776_();
            // The random damage lies in the range from 0 up to, but not including, 60% of the
            // maximum. For example, a maximum of 250 gives 0 to 149.
            stack.m_41721_(random.m_188503_((int)(maxDamage * 0.6)));
        }
        return stack;
    }

    public static ItemStack createRandomTaczGun(RandomSource random) {
        if (!ModList.get().isLoaded("tacz")) {
            return ItemStack.f_41583_;
        }
        // Ids outside the tacz namespace are also passed to TaczCompat.buildGun.
        String[] chosen = SURVIVOR_GUNS[random.m_188503_(SURVIVOR_GUNS.length)];
        String gunId = chosen[0];
        return TaczCompat.buildGun(gunId, 30);
    }

    public static boolean isTaczGun(ItemStack stack) {
        if (stack.m_41619_()) return false;
        ResourceLocation id = ForgeRegistries.ITEMS.getKey(stack.m_41720_());
        if (id == null) return false;
        // Both conditions must hold: the item's registry namespace is tacz, and the stack's tag
        // holds a GunId key.
        return "tacz".equals(id.m_135827_()) && stack.m_41782_() && stack.m_41783_().m_128441_("GunId");
    }

    public static ItemStack rollWeapon(RandomSource random) {
        // A draw at or above 0.7 gives 30% odds. The draw is made even without tacz, so the random
        // sequence is used the same way in both cases.
        if (random.m_188501_() >= 0.7f && ModList.get().isLoaded("tacz")) {
            ItemStack gun = createRandomTaczGun(random);
            // An empty gun stack falls back to a melee weapon.
            if (!gun.m_41619_()) {
                return gun;
            }
        }
        return createRandomMeleeWeapon(random);
    }
}
