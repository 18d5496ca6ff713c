// Plain stand-in for DataFixerUpper: only what the Lost Weapons mod uses. Not the real program.
package com.mojang.datafixers;

import com.mojang.datafixers.kinds.App;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.Function;

public interface Products {
    // One record field; apply turns it into the whole record.
    final class P1<F, T1> {
        private final App<F, T1> t1;

        public P1(App<F, T1> t1) {
            this.t1 = t1;
        }

        @SuppressWarnings("unchecked")
        public <R> App<F, R> apply(RecordCodecBuilder.Instance<?> instance, Function<T1, R> function) {
            return (App<F, R>) ((RecordCodecBuilder<?, T1>) t1).map(function);
        }
    }
}
