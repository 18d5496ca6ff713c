// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.network.syncher;

/** Names the kind of value a synched-data slot holds. */
public interface EntityDataSerializer<T> {
    T m_7020_(T value);
}
