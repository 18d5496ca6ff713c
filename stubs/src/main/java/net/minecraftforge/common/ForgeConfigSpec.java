// Plain stand-in for Minecraft Forge 47: only what the Lost Weapons mod uses. Not the real program.
package net.minecraftforge.common;

public class ForgeConfigSpec {
    public static class Builder  {
    }
    public static class ConfigValue<T> implements java.util.function.Supplier<T> {
        protected T value;

        public T get() {
            return value;
        }
    }
    public static class BooleanValue extends ConfigValue<Boolean> {
    }
    public static class IntValue extends ConfigValue<Integer> {
    }
    public static class DoubleValue extends ConfigValue<Double> {
    }
}
