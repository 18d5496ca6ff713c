// Plain stand-in for Minecraft Forge 47: only what the Lost Weapons mod uses. Not the real program.
package net.minecraftforge.registries;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;

/**
 * A registry of objects by id. The vanilla objects register themselves (minecraft:name) when their holder class
 * (e.g. Items) initializes; a registry with a holder initializes it before its first lookup.
 */
public class ForgeRegistry<V> implements IForgeRegistry<V> {
    private static final List<ForgeRegistry<?>> ALL = new ArrayList<>();
    private static final Map<ResourceKey<?>, ForgeRegistry<?>> BY_KEY = new LinkedHashMap<>();

    private final String name;
    private final String vanillaHolder;
    private volatile boolean vanillaLoaded;
    private final Map<ResourceLocation, V> byId = new LinkedHashMap<>();
    private final Map<V, ResourceLocation> byValue = new IdentityHashMap<>();

    ForgeRegistry(String name, String vanillaHolder) {
        this.name = name;
        this.vanillaHolder = vanillaHolder;
        synchronized (ALL) {
            ALL.add(this);
        }
    }

    /** The registry for a registry key, made on first use (for registries not in ForgeRegistries). */
    @SuppressWarnings("unchecked")
    public static <V> ForgeRegistry<V> forKey(ResourceKey<? extends Registry<V>> key) {
        synchronized (ALL) {
            return (ForgeRegistry<V>) BY_KEY.computeIfAbsent(key, k -> new ForgeRegistry<>(k.toString(), null));
        }
    }

    /** Every registry, in the order the host fills them: blocks before items before the rest. */
    public static List<ForgeRegistry<?>> all() {
        synchronized (ALL) {
            return List.copyOf(ALL);
        }
    }

    @Override
    public void register(String key, V value) {
        // Forge prefixes a bare key with the active mod's id; this stub uses minecraft.
        register(key.contains(":") ? new ResourceLocation(key) : new ResourceLocation("minecraft", key), value);
    }

    @Override
    public synchronized void register(ResourceLocation key, V value) {
        if (byId.containsKey(key)) throw new IllegalStateException("Duplicate registration of " + key + " in " + name);
        if (byValue.containsKey(value)) throw new IllegalStateException(value + " is already registered as " + byValue.get(value));
        byId.put(key, value);
        byValue.put(value, key);
    }

    @Override
    public V getValue(ResourceLocation key) {
        loadVanilla();
        synchronized (this) {
            // An unknown id gives null here; Forge's defaulted registries give their default, such
            // as air for items.
            return byId.get(key);
        }
    }

    @Override
    public ResourceLocation getKey(V value) {
        loadVanilla();
        synchronized (this) {
            return byValue.get(value);
        }
    }

    private void loadVanilla() {
        if (vanillaHolder == null || vanillaLoaded) return;
        vanillaLoaded = true;
        try {
            Class.forName(vanillaHolder, true, ForgeRegistry.class.getClassLoader());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return "Registry[" + name + "]";
    }
}
