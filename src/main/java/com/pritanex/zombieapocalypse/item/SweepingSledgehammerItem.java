/*
 * A heavy sledgehammer that mines some pickaxe blocks quickly and sweeps wider and harder than the
 * axe. On a server-side player hit, other living entities within 4 blocks and a wide front arc
 * take three quarters damage and a strong push. If any were hit, two sounds play, a 216-degree
 * particle arc with extra impact particles appears, and durability is charged double. Dig speed is
 * fixed at SMASH_SPEED for blocks that isWoodTierPickaxeBlock accepts and is otherwise left to the
 * parent.
 */
package com.pritanex.zombieapocalypse.item;

import java.util.List;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class SweepingSledgehammerItem extends MeleeWeaponItem {
    /**
     * This is the dig speed returned for every block that isWoodTierPickaxeBlock accepts, whatever
     * the item's tier.
     */
    private static final float SMASH_SPEED = 8.0f;

    public SweepingSledgehammerItem(Tier tier, int attackDamageModifier, float attackSpeedModifier, Properties properties) {
        super(tier, attackDamageModifier, attackSpeedModifier, properties);
    }

    public static boolean isWoodTierPickaxeBlock(BlockState state) {
        // A state must carry the first tag and none of the three that follow. Any one of those
        // three excludes it, and the parent speed applies instead.
        return state.m_204336_(BlockTags.f_144282_)
                && !state.m_204336_(BlockTags.f_144286_)
                && !state.m_204336_(BlockTags.f_144285_)
                && !state.m_204336_(BlockTags.f_144284_);
    }

    @Override
    public float m_8102_(ItemStack stack, BlockState state) {
        if (isWoodTierPickaxeBlock(state)) {
            return SMASH_SPEED;
        } else {
            return super.m_8102_(stack, state);
        }
    }

    @Override
    public boolean m_7579_(ItemStack stack, LivingEntity target, LivingEntity attacker) {
        Level level = attacker.m_9236_();

        // As with the axe, the sweep runs only on the server and only for player attackers.
        if (!level.f_46443_ && attacker instanceof Player player) {
            // Perform heavy sweep attack
            performHeavySweepingAttack(player, target, stack);
        }

        return super.m_7579_(stack, target, attacker);
    }

    private void performHeavySweepingAttack(Player player, LivingEntity primaryTarget, ItemStack weapon) {
        Level level = player.m_9236_();

        // Get player's look direction
        Vec3 lookVec = player.m_20154_();
        Vec3 playerPos = player.m_20182_().m_82520_(0, player.m_20192_() * 0.5, 0);

        // Define sweep area (4 blocks range)
        double reach = 4.0;
        // The search box reaches 4 blocks horizontally but only 1.5 vertically from the
        // torso-height origin.
        AABB searchBox = new AABB(
                playerPos.f_82479_ - reach, playerPos.f_82480_ - 1.5, playerPos.f_82481_ - reach,
                playerPos.f_82479_ + reach, playerPos.f_82480_ + 1.5, playerPos.f_82481_ + reach
        );

        // Get entities in range
        List<LivingEntity> nearbyEntities = level.m_45976_(LivingEntity.class, searchBox);

        boolean hitMultiple = false;
        int entitiesHit = 0;

        for (LivingEntity entity : nearbyEntities) {
            // Don't hit ourselves or the primary target
            if (entity == player || entity == primaryTarget) continue;
            if (!entity.m_6084_()) continue;

            // Check if entity is within the sweep arc
            Vec3 toEntity = entity.m_20182_().m_82546_(playerPos).m_82541_();
            // A dot above 0.1 allows up to about 84 degrees off the look direction, an arc near
            // 168 degrees, which is wider than the axe's 0.3 threshold.
            double dot = lookVec.m_82526_(toEntity);

            // Very wide arc - basically everything in front
            if (dot > 0.1 && player.m_20270_(entity) <= reach) {
                // Deal heavy sweep damage (75% of normal damage)
                float baseDamage = this.m_43299_() + 1.0f;
                // For example, a value of 8 from m_43299_ gives (8 + 1) * 0.75 = 6.75 per swept
                // entity.
                float sweepDamage = baseDamage * 0.75f;

                entity.m_6469_(player.m_269291_().m_269075_(player), sweepDamage);
                entitiesHit++;
                hitMultiple = true;

                // Strong knockback
                Vec3 knockback = toEntity.m_82490_(0.8);
                // The push is 0.8 horizontally along the unit direction with a 0.3 lift, both
                // larger than the axe's 0.3 and 0.1.
                entity.m_5997_(knockback.f_82479_, 0.3, knockback.f_82481_);
            }
        }

        // Nothing is played, spawned or charged unless at least one extra entity was hit.
        if (hitMultiple && level instanceof ServerLevel serverLevel) {
            // Play heavy sweep sound
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_12317_, SoundSource.PLAYERS, 1.2f, 0.7f);

            // Also play a second impact sound
            level.m_6263_(null, player.m_20185_(), player.m_20186_(), player.m_20189_(),
                    SoundEvents.f_11668_, SoundSource.PLAYERS, 0.5f, 1.5f);

            // Spawn heavy sweep particles in a wider arc
            Vec3 rightVec = lookVec.m_82537_(new Vec3(0, 1, 0)).m_82541_();
            for (int i = 0; i < 30; i++) {
                // i = 0 gives -108 degrees and i = 29 gives +108, so 30 particles span 216 degrees
                // at 2.5 blocks out. Both ends reach slightly behind the look direction.
                double angle = (i / 29.0) * Math.PI * 1.2 - Math.PI * 0.6; // 180+ degree arc
                Vec3 particleDir = lookVec.m_82490_(Math.cos(angle)).m_82549_(rightVec.m_82490_(Math.sin(angle)));
                Vec3 particlePos = playerPos.m_82549_(particleDir.m_82490_(2.5));

                serverLevel.m_8767_(ParticleTypes.f_123766_,
                        particlePos.f_82479_, particlePos.f_82480_, particlePos.f_82481_,
                        1, 0, 0, 0, 0);

                // Add extra particles for impact feel
                if (i % 3 == 0) {
                    // Every third step (i = 0, 3, ..., 27) adds two spread particles half a block
                    // lower, ten bursts in all.
                    serverLevel.m_8767_(ParticleTypes.f_123759_,
                            particlePos.f_82479_, particlePos.f_82480_ - 0.5, particlePos.f_82481_,
                            2, 0.1, 0.1, 0.1, 0.02);
                }
            }

            // Damage weapon for hits (two per extra target)
            weapon.m_41622_(entitiesHit * 2, player, (p) -> p.m_21190_(player.m_7655_()));
        }
    }
}
