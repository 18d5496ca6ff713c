// Plain stand-in for Minecraft 1.20.1: only what the Lost Weapons mod uses. Not the real program.
package net.minecraft.world.level.storage.loot.parameters;

import java.util.Set;

// The parameters a kind of loot roll must be given.
public class LootContextParamSet {
    private final Set<LootContextParam<?>> required;

    public LootContextParamSet(LootContextParam<?>... required) {
        this.required = Set.of(required);
    }

    public Set<LootContextParam<?>> required() {
        return required;
    }
}
