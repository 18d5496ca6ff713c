// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.storage.loot;

import javax.annotation.Nullable;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.level.storage.loot.parameters.LootContextParam;

// One roll of a loot table: its parameters and random source.
public class LootContext {
    private final LootParams params;
    private final RandomSource random;

    LootContext(LootParams params, RandomSource random) {
        this.params = params;
        this.random = random;
    }

    @Nullable
    @SuppressWarnings("unchecked")
    public <T> T m_78953_(LootContextParam<T> param) {
        return (T) params.params.get(param);
    }

    public ServerLevel m_78952_() {
        return params.level;
    }

    public RandomSource m_230907_() {
        return random;
    }
}
