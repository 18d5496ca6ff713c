// Plain stand-in for the TACZ mod (Timeless and Classics Zero): only what the Lost Weapons mod uses. Not the real program.
package com.tacz.guns.resource.pojo.data.gun;

public class FireSound {
    private final float fireMultiplier;
    private final float silenceMultiplier;

    public FireSound(float fireMultiplier, float silenceMultiplier) {
        this.fireMultiplier = fireMultiplier;
        this.silenceMultiplier = silenceMultiplier;
    }

    public float getFireMultiplier() {
        return fireMultiplier;
    }

    public float getSilenceMultiplier() {
        return silenceMultiplier;
    }
}
