// Plain stand-in for Brigadier: only what the Lost Weapons mod uses. Not the real program.
package com.mojang.brigadier.context;

public class CommandContext<S> {
    private final S source;

    public CommandContext(S source) {
        this.source = source;
    }

    public S getSource() {
        return source;
    }
}
