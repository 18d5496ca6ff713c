// Plain stand-in for Brigadier: only what the Lost Weapons mod uses. Not the real program.
package com.mojang.brigadier.exceptions;

/**
 * Takes a plain message, unlike Brigadier's, which is built from an exception type.
 */
public class CommandSyntaxException extends Exception {
    public CommandSyntaxException(String message) {
        super(message);
    }
}
