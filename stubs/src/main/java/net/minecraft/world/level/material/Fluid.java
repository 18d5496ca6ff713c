// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.material;

import java.util.Set;
import net.minecraft.resources.ResourceLocation;

// A kind of fluid (only water appears in the stand-in) and the fluid tags it is in.
public class Fluid {
    public static final Fluid WATER = new Fluid("minecraft:water", Set.of(new ResourceLocation("water")));

    private final String id;
    private final Set<ResourceLocation> tags;

    Fluid(String id, Set<ResourceLocation> tags) {
        this.id = id;
        this.tags = tags;
    }

    boolean inTag(ResourceLocation tag) {
        return tags.contains(tag);
    }

    @Override
    public String toString() {
        return id;
    }
}
