// Plain stand-in for Brigadier: only what the Lost Weapons mod uses. Not the real program.
package com.mojang.brigadier;

public class CommandDispatcher<S> {
}
