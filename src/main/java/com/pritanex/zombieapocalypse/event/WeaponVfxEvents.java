package com.pritanex.zombieapocalypse.event;

import net.minecraft.client.Minecraft;
import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.joml.Vector3f;

/**
 * Client-side ambient particle trails per upgrade state, so each weapon
 * visibly reflects what has been bolted onto it.
 *
 * One shared emitter reads the upgrade tags from the held item's NBT,
 * which the client stack already carries.
 * Ticks only for players within 24 blocks so far-off players stay cheap.
 */
@Mod.EventBusSubscriber(modid = "lostweapons", value = Dist.CLIENT)
public class WeaponVfxEvents {

    private static final DustParticleOptions BLOOD =
            new DustParticleOptions(new Vector3f(0.45f, 0.02f, 0.02f), 1.0f);
    private static final DustParticleOptions FUMES =
            new DustParticleOptions(new Vector3f(0.6f, 0.9f, 0.65f), 0.8f);

    private static final double RANGE_SQ = 24 * 24;

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        Minecraft mc = Minecraft.m_91087_();
        if (mc.f_91073_ == null || mc.f_91074_ == null || mc.m_91104_()) return;

        long time = mc.f_91073_.m_46467_();
        if (time % 2 != 0) return; // emit every 2 ticks

        boolean subtleCycle = (time % 4 == 0);

        for (Player player : mc.f_91073_.m_6907_()) {
            if (player != mc.f_91074_ && player.m_20280_(mc.f_91074_) > RANGE_SQ) continue;

            ItemStack stack = player.m_21205_();
            if (!stack.m_41782_()) continue;

            emit(mc.f_91073_, player, stack.m_41783_(), subtleCycle);
        }
    }

    private static void emit(Level level, Player player, CompoundTag tag, boolean subtleCycle) {
        // approximate the held weapon's position: right hand offset out from
        // the body, 0.35 below eye height
        double bodyRad = Math.toRadians(player.f_20883_);
        double rightX = -Math.cos(bodyRad);
        double rightZ = -Math.sin(bodyRad);
        double handX = player.m_20185_() + rightX * 0.4;
        double handY = player.m_20188_() - 0.35;
        double handZ = player.m_20189_() + rightZ * 0.4;

        Vec3 look = player.m_20154_();

        // burning brand — trail along the look vector from the hand, every emit
        if (tag.m_128451_("BurningBrandUses") > 0) {
            for (int i = 0; i < 5; i++) {
                double t = 0.2 + i * 0.16;
                double jx = (level.f_46441_.m_188500_() - 0.5) * 0.12;
                double jy = (level.f_46441_.m_188500_() - 0.5) * 0.12;
                double jz = (level.f_46441_.m_188500_() - 0.5) * 0.12;
                level.m_7106_(ParticleTypes.f_175834_,
                        handX + look.f_82479_ * t + jx,
                        handY + look.f_82480_ * t + jy,
                        handZ + look.f_82481_ * t + jz,
                        0, 0.005, 0);
            }
            if (subtleCycle) {
                double t = 0.5;
                level.m_7106_(ParticleTypes.f_123744_,
                        handX + look.f_82479_ * t, handY + look.f_82480_ * t, handZ + look.f_82481_ * t, 0, 0.01, 0);
                level.m_7106_(ParticleTypes.f_123756_,
                        handX + look.f_82479_ * 0.65, handY + look.f_82480_ * 0.65, handZ + look.f_82481_ * 0.65,
                        0, 0, 0);
            }
        }

        if (!subtleCycle) return;

        // offset alongside the blade, slightly jittered
        double bx = handX + look.f_82479_ * 0.6 + (level.f_46441_.m_188500_() - 0.5) * 0.1;
        double by = handY + look.f_82480_ * 0.6 + (level.f_46441_.m_188500_() - 0.5) * 0.1;
        double bz = handZ + look.f_82481_ * 0.6 + (level.f_46441_.m_188500_() - 0.5) * 0.1;

        // serrated — dripping blood
        if (tag.m_128471_("Serrated")) {
            level.m_7106_(BLOOD, bx, by, bz, 0, -0.06, 0);
        }

        // disinfectant uses left — cleansing fumes
        if (tag.m_128451_("DisinfectantUses") > 0) {
            level.m_7106_(FUMES, bx, by, bz, 0, 0.03, 0);
        }

        // glass studs fitted — faint shard glint
        if (tag.m_128451_("GlassStuds") > 0) {
            level.m_7106_(ParticleTypes.f_123797_, bx, by, bz, 0, 0, 0);
        }
    }
}
