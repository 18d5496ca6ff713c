// Plain stand-in for the Voidless Framework mod: only what the Lost Weapons mod uses. Not the real program.
package net.voidless.framework;

import net.minecraft.world.item.Item;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;
import net.minecraftforge.registries.DeferredRegister;
import net.minecraftforge.registries.ForgeRegistries;
import net.minecraftforge.registries.RegistryObject;

// Voidless Framework's entry point, constructed when the mod is present; salt is the one item the mod uses (cure_food).
@Mod("voidlessframework")
public class VoidlessFramework {
    public static final DeferredRegister<Item> ITEMS = DeferredRegister.create(ForgeRegistries.ITEMS, "voidlessframework");
    public static final RegistryObject<Item> SALT = ITEMS.register("salt", () -> new Item(new Item.Properties()));

    public VoidlessFramework() {
        ITEMS.register(FMLJavaModLoadingContext.get().getModEventBus());
    }
}
