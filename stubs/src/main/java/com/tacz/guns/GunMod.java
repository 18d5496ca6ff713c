// Plain stand-in for the TACZ mod (Timeless and Classics Zero): only what the Lost Weapons mod uses. Not the real program.
package com.tacz.guns;

import com.tacz.guns.init.ModItems;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

// TACZ's entry point: the start constructs it, like any mod, when TACZ is present.
@Mod("tacz")
public class GunMod {
    public GunMod() {
        ModItems.ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
