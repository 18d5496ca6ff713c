// Plain stand-in for Minecraft Forge 47: only what the Lost Weapons mod uses. Not the real program.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

/** The loading context of the mod being constructed; the host makes one per mod and activates it. */
public class FMLJavaModLoadingContext {
    private static FMLJavaModLoadingContext active;

    private final String modId;
    private final IEventBus modEventBus = new EventBus();

    public FMLJavaModLoadingContext(String modId) {
        this.modId = modId;
    }

    public static FMLJavaModLoadingContext get() {
        if (active == null) throw new IllegalStateException("No mod is being loaded");
        return active;
    }

    /** Host plumbing: makes this the context that get() answers. */
    public void activate() {
        active = this;
    }

    public String getModId() {
        return modId;
    }

    public IEventBus getModEventBus() {
        return modEventBus;
    }
}
