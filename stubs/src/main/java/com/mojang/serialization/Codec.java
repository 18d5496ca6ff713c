// Plain stand-in for DataFixerUpper: only what the Lost Weapons mod uses. Not the real program.
package com.mojang.serialization;

import com.google.gson.JsonElement;

// The stand-in's codecs only read values from JSON (the real ones work over any DynamicOps, both ways).
@FunctionalInterface
public interface Codec<A> {
    A parse(JsonElement input);

    default MapCodec<A> fieldOf(String name) {
        return new MapCodec<>(name, this);
    }
}
