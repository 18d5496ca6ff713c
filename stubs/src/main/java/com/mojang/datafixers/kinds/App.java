// Plain stand-in for DataFixerUpper: only what the Lost Weapons mod uses. Not the real program.
package com.mojang.datafixers.kinds;

// The type of a value of A inside the "container" F (here: a record codec field).
public interface App<F, A> {
}
