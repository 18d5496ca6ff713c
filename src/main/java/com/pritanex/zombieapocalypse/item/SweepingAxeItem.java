/*
 * Gives an axe a sweeping side attack and optional extra durability. When a player lands a hit on
 * the server, other living entities in front of them within reach take reduced damage and a small
 * push. If at least one of them was hit, a sound, an arc of particles and extra durability loss
 * follow. Maximum durability grows by half when the stack's tag flags it as reinforced.
 */
package com.pritanex.zombieapocalypse.item;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.AxeItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SweepingAxeItem extends AxeItem {
    public SweepingAxeItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    @Override
    public int getMaxDamage(ItemStack stack) { // reinforced: +50% durability
        // Reinforced stacks scale the base maximum by 1.5 and round it, so 250 becomes 375. Stacks
        // with no tag, or without the flag, keep the base value.
        return Math.round(super.getMaxDamage(stack) * (stack.m_41782_() && stack.m_41783_().m_128471_("Reinforced") ? 1.5f : 1));
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level level = attacker.m_9236_();

        // Only the server side runs the sweep, so the client doesn't deal damage or spawn
        // particles a second time. Attackers that aren't players get just the normal hit.
        if (!level.f_46443_ && attacker instanceof Player player) {
            // Perform sweep attack
            performSweepingAttack(player, target, stack);
        }

        return super.m_7579_(stack, target, attacker);
    }

    private void performSweepingAttack(Player player, LivingEntity primaryTarget, ItemStack weapon) {
        Level level = player.m_9236_();

        // Get player's look direction
        Vec3 lookVec = player.m_20154_();
        // The origin sits at half eye height above the feet, roughly the torso. Both the search
        // box and the direction to each entity are measured from it.
        Vec3 playerPos = player.m_20182_().m_82520_(0, player.m_20192_() * 0.5, 0);

        // Define sweep area (3.5 blocks range)
        double reach = 3.5;
        // The box spans the reach on both horizontal axes but only 1.5 up and down, so it is a
        // coarse prefilter. The arc and distance tests below decide who is actually hit.
        AABB searchBox = new AABB(
                playerPos.f_82479_ - reach, playerPos.f_82480_ - 1.5, playerPos.f_82481_ - reach,
                playerPos.f_82479_ + reach, playerPos.f_82480_ + 1.5, playerPos.f_82481_ + reach
        );

        // Get entities in range
        List<LivingEntity> nearbyEntities = level.m_45976_(LivingEntity.class, searchBox);

        boolean hitMultiple = false;
        int entitiesHit = 0;

        for (LivingEntity entity : nearbyEntities) {
            // Don't hit ourselves or the primary target (they already got hit)
            if (entity == player || entity == primaryTarget) continue;
            // Dead entities still in the list are skipped so they aren't damaged or pushed again.
            if (!entity.m_6084_()) continue;

            // Check if entity is within the sweep arc
            Vec3 toEntity = entity.m_20182_().m_82546_(playerPos).m_82541_();
            // Both vectors are unit length, so the dot is the cosine of the angle off the look
            // direction. Above 0.3 means within about 72.5 degrees either side, an arc near 145
            // degrees.
            double dot = lookVec.m_82526_(toEntity);

            // Wide arc in front of the player
            if (dot > 0.3 && player.m_20270_(entity) <= reach) {
                // Deal sweep damage (60% of normal damage)
                float baseDamage = this.m_41008_() + 1.0f;
                // For example, an attack damage of 6 gives (6 + 1) * 0.6 = 4.2 per swept entity.
                float sweepDamage = baseDamage * 0.6f;

                entity.m_6469_(player.m_269291_().m_269075_(player), sweepDamage);
                entitiesHit++;
                hitMultiple = true;

                // Knockback
                Vec3 knockback = toEntity.m_82490_(0.3);
                // The push is 0.3 along the unit direction horizontally, plus a fixed 0.1 upward,
                // so the vertical part of toEntity is dropped.
                entity.m_5997_(knockback.f_82479_, 0.1, knockback.f_82481_);
            }
        }

        // hitMultiple is true exactly when entitiesHit is above zero. With no extra targets,
        // nothing is played, spawned or charged.
        if (hitMultiple && level instanceof ServerLevel serverLevel) {
            // Play sweep sound
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12317_, SoundSource.PLAYERS, 1.0f, 1.0f);

            // Spawn sweep particles in an arc
            Vec3 rightVec = lookVec.m_82537_(new Vec3(0, 1, 0)).m_82541_();
            for (int i = 0; i < 20; i++) {
                // The angle runs evenly from -90 degrees at i = 0 to +90 at i = 19. The 20
                // particles therefore sit on a half circle 2 blocks out, centred on the look
                // direction and swung sideways through rightVec.
                double angle = (i / 19.0) * Math.PI - Math.PI / 2;
                Vec3 particleDir = lookVec.m_82490_(Math.cos(angle)).m_82549_(rightVec.m_82490_(Math.sin(angle)));
                Vec3 particlePos = playerPos.m_82549_(particleDir.m_82490_(2.0));

                serverLevel.m_8767_(ParticleTypes.f_123766_,
                        particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_,
                        1, 0, 0, 0, 0);
            }

            // Damage weapon for extra hits
            weapon.m_41622_(entitiesHit, player, (p) -> p.m_21190_(player.m_7655_()));
        }
    }
}
