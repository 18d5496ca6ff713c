// Plain stand-in for the TACZ mod (Timeless and Classics Zero): only what the Lost Weapons mod uses. Not the real program.
package com.tacz.guns.api;

import com.tacz.guns.resource.index.CommonAttachmentIndex;
import com.tacz.guns.resource.index.CommonGunIndex;
import com.tacz.guns.resource.pojo.data.attachment.AttachmentData;
import com.tacz.guns.resource.pojo.data.gun.GunData;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.ConcurrentHashMap;
import net.minecraft.resources.ResourceLocation;

public final class TimelessAPI {
    private static final Map<ResourceLocation, CommonGunIndex> GUNS = new ConcurrentHashMap<>();
    private static final Map<ResourceLocation, CommonAttachmentIndex> ATTACHMENTS = new ConcurrentHashMap<>();

    private TimelessAPI() {
    }

    public static Optional<CommonGunIndex> getCommonGunIndex(ResourceLocation gunId) {
        return Optional.ofNullable(gunId == null ? null : GUNS.get(gunId));
    }

    public static Optional<CommonAttachmentIndex> getCommonAttachmentIndex(ResourceLocation attachmentId) {
        return Optional.ofNullable(attachmentId == null ? null : ATTACHMENTS.get(attachmentId));
    }

    // Stand-in for the gun packs TACZ would load: the start (or a test) names the guns and attachments present.
    public static void registerGun(ResourceLocation gunId, GunData data) {
        GUNS.put(gunId, new CommonGunIndex(data));
    }

    public static void registerAttachment(ResourceLocation attachmentId, AttachmentData data) {
        ATTACHMENTS.put(attachmentId, new CommonAttachmentIndex(data));
    }
}
