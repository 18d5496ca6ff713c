// Plain stand-in for DataFixerUpper: only what the Lost Weapons mod uses. Not the real program.
package com.mojang.serialization.codecs;

public class RecordCodecBuilder<O, F> {
}
