/*
 * Lets a main-hand item whose tag has ReinforcementPlate set sometimes skip durability loss.
 * Breaking a block or attacking with it rolls a 30% chance; on success the item's current damage
 * and a restore flag are written to its tag. At the end of a later player tick, damage on the held
 * item is rolled back to that snapshot and the keys are removed, so each snapshot is applied once.
 */
package com.pritanex.zombieapocalypse.event;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.AttackEntityEvent;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(modid = "lostweapons")
public class ReinforcementEvents {

    @SubscribeEvent
    public static void onBlockBreak(BlockEvent.BreakEvent event) {
        Player player = event.getPlayer();
        if (player == null) return;

        ItemStack mainHand = player.m_21205_();
        if (!hasReinforcementPlate(mainHand)) return;

        // 30% chance to not consume durability
        if (player.m_9236_().m_213780_().m_188501_() < 0.3f) {
            CompoundTag tag = mainHand.m_41784_();
            tag.m_128405_("PreBreakDamage", mainHand.m_41773_());
            tag.m_128379_("ShouldRestoreDurability", true);
        }
    }

    @SubscribeEvent
    public static void onAttackEntity(AttackEntityEvent event) {
        if (!((Object) event.getEntity() instanceof Player player)) return;

        ItemStack weapon = player.m_21205_();
        if (!hasReinforcementPlate(weapon)) return;

        // m_188501_ yields a float in [0, 1), so values below 0.3 give the same 30% chance as in
        // the break handler.
        if (player.m_9236_().m_213780_().m_188501_() < 0.3f) {
            CompoundTag tag = weapon.m_41784_();
            tag.m_128405_("PreAttackDamage", weapon.m_41773_());
            tag.m_128379_("ShouldRestoreDurability", true);
        }
    }

    @SubscribeEvent
    public static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || event.player == null) return;
        Player player = event.player;

        ItemStack weapon = player.m_21205_();
        if (weapon.m_41619_() || !weapon.m_41782_()) return;

        CompoundTag tag = weapon.m_41783_();
        if (tag.m_128471_("ShouldRestoreDurability")) {
            // Restore durability to max of pre-break and pre-attack values
            int preBreak = tag.m_128451_("PreBreakDamage");
            int preAttack = tag.m_128451_("PreAttackDamage");
            // A key that was never written reads as 0, so when only one event fired the max takes
            // its snapshot; for example PreBreakDamage 12 with no attack key gives 12.
            int preDamage = Math.max(preBreak, preAttack);

            // This only lowers damage: 14 damage against a snapshot of 12 is set back to 12, while
            // an item already below the snapshot is left as is.
            if (weapon.m_41773_() > preDamage) {
                weapon.m_41721_(preDamage);
            }

            // Clean up
            tag.m_128473_("ShouldRestoreDurability");
            tag.m_128473_("PreBreakDamage");
            tag.m_128473_("PreAttackDamage");
        }
    }

    private static boolean hasReinforcementPlate(ItemStack stack) {
        // An item with no tag counts as unplated, so the tag is read only when it exists.
        if (stack.m_41619_() || !stack.m_41782_()) return false;
        return stack.m_41783_().m_128471_("ReinforcementPlate");
    }
}
