// Plain stand-in for DataFixerUpper: only what the Lost Weapons mod uses. Not the real program.
package com.mojang.serialization;

import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

// A named field of a JSON object, read with its codec.
public class MapCodec<A> {
    private final String name;
    private final Codec<A> codec;

    MapCodec(String name, Codec<A> codec) {
        this.name = name;
        this.codec = codec;
    }

    // the getter serves encoding, which the stand-in does not do
    public <O> RecordCodecBuilder<O, A> forGetter(Function<O, A> getter) {
        return new RecordCodecBuilder<>(json -> codec.parse(json.get(name)));
    }
}
