// Plain stand-in for Minecraft Forge 47: only what the Lost Weapons mod uses. Not the real program.
package net.minecraftforge.fml;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The mods present. By default the host says the optional mods below are there; "-Dstandin.without=tacz,spore" or the host's --without=... removes some. */
public class ModList {
    public static final List<String> DEFAULT_MODS = List.of("minecraft", "forge", "tacz", "spore", "lostcities", "eclipticseasons", "jei", "voidlessframework");

    private static ModList instance = new ModList(DEFAULT_MODS, System.getProperty("standin.without", ""));

    private final Set<String> loaded = new LinkedHashSet<>();

    /** Host plumbing: the given mods minus the comma-separated ids in without. */
    public ModList(List<String> mods, String without) {
        loaded.addAll(mods);
        loaded.removeAll(Arrays.asList(without.split(",")));
    }

    public static ModList get() {
        return instance;
    }

    /** Host plumbing: makes this the list that get() answers. */
    public void activate() {
        instance = this;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
