// Plain stand-in for the TACZ mod (Timeless and Classics Zero): only what the Lost Weapons mod uses. Not the real program.
package com.tacz.guns.resource.pojo.data.attachment;

import java.util.Map;

public class AttachmentData {
    private final Map<String, Object> modifier;

    public AttachmentData(Map<String, Object> modifier) {
        this.modifier = modifier;
    }

    public Map<String, Object> getModifier() {
        return modifier;
    }
}
