// Plain stand-in for the TACZ mod (Timeless and Classics Zero): only what the Lost Weapons mod uses. Not the real program.
package com.tacz.guns.resource.pojo.data.gun;

import com.tacz.guns.api.item.attachment.AttachmentType;
import java.util.Map;
import net.minecraft.resources.ResourceLocation;

// A gun's data as its gun pack gives it: magazine size, fire rate, manual bolt, sound, built-in attachments.
public class GunData {
    private final int ammoAmount;
    private final int roundsPerMinute;
    private final boolean boltAction;
    private final FireSound fireSound;
    private final Map<AttachmentType, ResourceLocation> builtInAttachments;

    public GunData(int ammoAmount, int roundsPerMinute, boolean boltAction, FireSound fireSound,
                   Map<AttachmentType, ResourceLocation> builtInAttachments) {
        this.ammoAmount = ammoAmount;
        this.roundsPerMinute = roundsPerMinute;
        this.boltAction = boltAction;
        this.fireSound = fireSound;
        this.builtInAttachments = builtInAttachments;
    }

    public int getAmmoAmount() {
        return ammoAmount;
    }

    public int getRoundsPerMinute() {
        return roundsPerMinute;
    }

    public boolean isBoltAction() {
        return boltAction;
    }

    public FireSound getFireSound() {
        return fireSound;
    }

    public Map<AttachmentType, ResourceLocation> getBuiltInAttachments() {
        return builtInAttachments;
    }
}
