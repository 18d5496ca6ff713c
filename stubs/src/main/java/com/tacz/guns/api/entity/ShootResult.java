// Plain stand-in for the TACZ mod (Timeless and Classics Zero): only what the Lost Weapons mod uses. Not the real program.
package com.tacz.guns.api.entity;

public enum ShootResult {
    SUCCESS, NOT_DRAW, NOT_GUN, ID_NOT_EXIST, COOL_DOWN, IS_RELOADING, IS_DRAWING, IS_BOLTING, NEED_BOLT, NO_AMMO
}
