/*
 * A single test takes one survivor through self-bandaging. It builds its own host and walled pen
 * inline, gives the survivor two bandages, then sets its health three times. The first health is
 * high enough that nothing happens. The second starts a two-second bandage that adds 4 health and
 * uses one bandage. The third must wait out a cooldown before the last bandage is used.
 */
package com.pritanex.zombieapocalypse.entity.survivor;

import static org.junit.jupiter.api.Assertions.*;

import com.pritanex.zombieapocalypse.registry.ModEntityTypes;
import com.pritanex.zombieapocalypse.registry.ModItems;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class SurvivorHealingTest {

    @Test
    void aBadlyHurtSurvivorBandagesItselfThenWaitsOutTheCooldown() {
        StandInServer host = StandInServer.start("--without=tacz");
        ServerLevel level = host.getLevel();
        for (int dx = -6; dx <= 6; dx++)
            for (int dz = -6; dz <= 6; dz++)
                for (int y = 63; y <= (Math.max(Math.abs(dx), Math.abs(dz)) == 6 ? 66 : 63); y++)
                    level.m_46597_(new BlockPos(1000 + dx, y, dz), Blocks.f_50440_.m_49966_());
        SurvivorEntity s = ModEntityTypes.SURVIVOR.get().m_20615_(level);
        s.m_7678_(1000.5, 64, 0.5, 0, 0);
        s.m_6518_(level, level.m_6436_(s.m_20183_()), MobSpawnType.SPAWN_EGG, null, null);
        level.m_7967_(s);
        // The starting items are cleared so that the bandage stack is the first and only entry in
        // the list.
        s.getScavengedItems().clear();
        s.addScavengedItem(new ItemStack(ModItems.BANDAGE.get(), 2));

        s.m_21153_(12.5f); // above 60%: keeps its bandages
        host.tick(60);
        assertEquals(12.5f, s.m_21223_());
        assertEquals(2, s.getScavengedItems().get(0).m_41613_());

        s.m_21153_(8.0f);
        // After 39 ticks health is unchanged, and by 41 ticks it has risen from 8.0 to 12.0. The
        // heal therefore lands between tick 40 and tick 41 after health drops.
        host.tick(39);
        assertEquals(8.0f, s.m_21223_(), "a bandage takes two seconds to apply");
        host.tick(2);
        assertEquals(12.0f, s.m_21223_());
        assertEquals(1, s.getScavengedItems().get(0).m_41613_());

        s.m_21153_(8.0f);
        // No heal within 60 ticks, but one within 150 ticks of the drop, bounds where the cooldown
        // ends.
        host.tick(60);
        assertEquals(8.0f, s.m_21223_(), "cooldown");
        host.tick(90);
        assertEquals(12.0f, s.m_21223_());
        // Using the second bandage removes the stack from the list instead of leaving an empty
        // stack.
        assertTrue(s.getScavengedItems().isEmpty());
    }
}
