// Plain stand-in for the Lost Cities mod: only what the Lost Weapons mod uses. Not the real program.
package mcjty.lostcities;

import java.util.Map;
import java.util.WeakHashMap;
import mcjty.lostcities.api.ILostCityInformation;
import net.minecraft.world.level.Level;

// Lost Cities' entry point. Which chunks are city is given per level by the start or a test (the real mod generates it).
public class LostCitiesImp {
    private static final Map<Level, CityLayout> LAYOUTS = new WeakHashMap<>();

    public interface CityLayout {
        boolean isCity(int chunkX, int chunkZ);
    }

    // A level without a layout has no Lost Cities (getLostInfo answers null, as for a dimension the mod does not generate).
    public static synchronized void setCityLayout(Level level, CityLayout layout) {
        if (layout == null) LAYOUTS.remove(level);
        else LAYOUTS.put(level, layout);
    }

    public synchronized ILostCityInformation getLostInfo(Level level) {
        CityLayout layout = LAYOUTS.get(level);
        if (layout == null) return null;
        return (chunkX, chunkZ) -> {
            boolean city = layout.isCity(chunkX, chunkZ);
            return () -> city;
        };
    }
}
