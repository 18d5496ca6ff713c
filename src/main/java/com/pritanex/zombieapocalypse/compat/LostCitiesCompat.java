/*
 * Reports whether a chunk coordinate is a city chunk according to the Lost Cities API, answering
 * false when the level has no info, the chunk has no info, or the query throws.
 */
package com.pritanex.zombieapocalypse.compat;

import mcjty.lostcities.LostCities;
import mcjty.lostcities.api.ILostChunkInfo;
import mcjty.lostcities.api.ILostCityInformation;

import net.minecraft.world.level.Level;

public class LostCitiesCompat {

    public static boolean isCityChunk(Level level, int chunkX, int chunkZ) {
        try {
            ILostCityInformation info = LostCities.lostCitiesImp.getLostInfo(level);
            if (info == null) return false;
            ILostChunkInfo chunkInfo = info.getChunkInfo(chunkX, chunkZ);
            return chunkInfo != null && chunkInfo.isCity();
        } catch (Exception e) {
            return false;
        }
    }
}
