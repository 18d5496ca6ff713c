package com.pritanex.zombieapocalypse.event;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;

import java.util.List;

import com.pritanex.zombieapocalypse.entity.survivor.SurvivorEntity;
import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.server.StandInServer;
import org.junit.jupiter.api.Test;

class EncounterManagerTest {

    @Test
    void serverTickRollsAnEncounterWhoseSurvivorsJoinTheOverworld() {
        StandInServer host = StandInServer.start("--without=tacz"); // survivors carry melee weapons only
        ServerLevel level = host.getLevel();
        for (int x = -48; x <= 48; x++) {
            for (int z = -48; z <= 48; z++) level.m_46597_(new BlockPos(x, -1, z), Blocks.f_50440_.m_49966_());
        }
        AABB around = new AABB(-200, -64, -200, 200, 320, 200);
        // one roll per 200 ticks; about a third of the rolls bring survivors
        for (int i = 0; i < 30 && level.m_45976_(SurvivorEntity.class, around).isEmpty(); i++) host.tick(200);
        List<SurvivorEntity> survivors = level.m_45976_(SurvivorEntity.class, around);
        assertFalse(survivors.isEmpty());
        survivors.forEach(s -> assertNotNull(s.getEncounterOrigin()));
    }
}
