// Plain stand-in for Minecraft Forge 47: only what the Lost Weapons mod uses. Not the real program.
package net.minecraftforge.registries;

public class RegistryObject<T> implements java.util.function.Supplier<T> {
    T value;

    public T get() {
        return value;
    }
}
