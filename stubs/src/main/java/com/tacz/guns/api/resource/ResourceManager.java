// Plain stand-in for the TACZ mod (Timeless and Classics Zero): only what the Lost Weapons mod uses. Not the real program.
package com.tacz.guns.api.resource;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ResourceManager {
    // Gun packs other mods ship inside their jar, as (main class, folder) pairs.
    public static final List<ExtraEntry> EXTRA_ENTRIES = new CopyOnWriteArrayList<>();

    private ResourceManager() {
    }

    public static void registerExportResource(Class<?> modMainClass, String extraFolderPath) {
        EXTRA_ENTRIES.add(new ExtraEntry(modMainClass, extraFolderPath));
    }

    public record ExtraEntry(Class<?> modMainClass, String srcPath) {
    }
}
