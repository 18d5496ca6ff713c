/*
 * Checks that noise draws idle Spore infected toward its source. A player fires a tacz AK-47, with
 * or without a muzzle attachment, and explosion and block-break events are posted straight on the
 * Forge bus. The helpers lay a floor and place each infected before any shooter exists. The test
 * then ticks the server and measures the distance from the noise: under 3 blocks means the
 * infected was drawn, and its starting distance means it stayed put. The last test also adds an
 * infected 60 ticks after an explosion and expects it to stay where it is.
 */
package com.pritanex.zombieapocalypse.event;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import com.Harbinger.Spore.Sentities.BaseEntities.Infected;
import com.tacz.guns.api.entity.IGunOperator;
import com.tacz.guns.api.entity.ShootResult;
import com.tacz.guns.api.item.builder.GunItemBuilder;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Explosion;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.level.BlockEvent;
import net.minecraftforge.event.level.ExplosionEvent;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class NoiseTest {
    private final StandInServer host = StandInServer.start();
    private final ServerLevel level = host.getLevel();

    // An idle infected on a floor, dx blocks east of (x, 0); added before any player is near, as one already there.
    private Infected infected(int x, int dx) {
        // The floor runs from 2 blocks beyond the lower of x and x+dx to 2 beyond the higher, 3
        // blocks each way in z, so a negative dx also gets ground: dx -20 at 3000 covers 2978 to
        // 3002.
        for (int i = x + Math.min(dx, 0) - 2; i <= x + Math.max(dx, 0) + 2; i++) {
            for (int z = -3; z <= 3; z++) level.m_46597_(new BlockPos(i, 0, z), Blocks.f_50440_.m_49966_());
        }
        Infected infected = EntityType.Builder.<Infected>m_20704_(Infected::new, MobCategory.MONSTER)
                .m_20712_("spore:infected").m_20615_(level);
        infected.m_7678_(x + dx + 0.5, 1, 0.5, 0, 0);
        // Fails at once if the level refuses the infected, rather than later as a wrong distance.
        assertTrue(level.m_7967_(infected));
        return infected;
    }

    // A player at (x, 0) draws an AK-47 (with this muzzle, if any) and fires one round, then the server runs a second.
    private void shootAt(int x, String muzzle) {
        ServerPlayer shooter = host.newPlayer("Shooter" + x, 0);
        shooter.m_7678_(x + 0.5, 1, 0.5, 0, 0);
        ItemStack gun = GunItemBuilder.create().setId(new ResourceLocation("daffas_arsenal:ak47")).setAmmoCount(30).build();
        if (muzzle != null) gun.m_41784_().m_128359_("AttachmentMUZZLE", muzzle);
        shooter.m_21008_(InteractionHand.MAIN_HAND, gun);
        IGunOperator operator = IGunOperator.fromLivingEntity(shooter);
        operator.draw(() -> gun);
        host.tick(12);
        // The shot is tried only after 12 ticks, and the assertion makes a failed shot fail the
        // test rather than pass for a quiet gun.
        assertEquals(ShootResult.SUCCESS, operator.shoot(() -> 0f, () -> 0f));
        host.tick(20);
    }

    // How far the infected is from where the noise was made, at (x, 0).
    private static double from(Infected infected, int x) {
        // The point is the block centre at height 1, where shootAt stands the shooter and the
        // helper stands the infected.
        return Math.sqrt(infected.m_20238_(new Vec3(x + 0.5, 1, 0.5)));
    }

    @Test
    void gunshotDrawsIdleInfectedWithinHalfItsReach() {
        Infected near = infected(1000, 15);
        Infected far = infected(1000, 25);
        shootAt(1000, null);
        host.tick(60);
        assertTrue(from(near, 1000) < 3, "infected 15 blocks away not drawn");
        // The plain gun draws from 15 blocks but not from 25; by the test name that is half its
        // reach, so the reach lies above 30 and at most 50.
        assertEquals(25, from(far, 1000), 0.01, "infected 25 blocks away drawn");
    }

    @Test
    void silencedShotCarriesLess() {
        Infected infected = infected(2000, 8);
        shootAt(2000, "tacz:muzzle_silencer_mirage");
        host.tick(60);
        // The silenced shot must not reach 8 blocks, so the infected stays exactly where it was
        // placed.
        assertEquals(8, from(infected, 2000), 0.01, "infected 8 blocks from a silenced shot drawn");
    }

    @Test
    void explosionsAndBreakingGlassDrawInfectedWhileTheNoiseLasts() {
        Infected byBlast = infected(3000, 20);
        Infected byGlass = infected(4000, 8);
        Infected byGrass = infected(5000, 8);
        MinecraftForge.EVENT_BUS.post(new ExplosionEvent.Detonate(level, new Explosion(level, null, 3000.5, 1, 0.5, 4), List.of()));
        BlockPos glass = new BlockPos(4000, 1, 0), grass = new BlockPos(5000, 1, 0);
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, glass, Blocks.f_50058_.m_49966_(), host.getPlayer()));
        // Both breaks are 8 blocks from an infected: the glass break must draw its infected, and
        // the grass break must leave its infected where it is.
        MinecraftForge.EVENT_BUS.post(new BlockEvent.BreakEvent(level, grass, Blocks.f_50440_.m_49966_(), host.getPlayer()));
        host.tick(60);
        assertTrue(from(byBlast, 3000) < 3 && from(byGlass, 4000) < 3);
        assertEquals(8, from(byGrass, 5000), 0.01);
        // A dx of -20 puts this infected west of the blast, added 60 ticks after it; if it is
        // still 20 blocks away after 40 more ticks, the explosion's noise no longer draws.
        Infected late = infected(3000, -20);
        host.tick(40);
        assertEquals(20, from(late, 3000), 0.01, "drawn by an explosion heard 60 ticks ago");
    }
}
