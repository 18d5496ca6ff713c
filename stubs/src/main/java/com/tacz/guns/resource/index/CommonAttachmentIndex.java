// Plain stand-in for the TACZ mod (Timeless and Classics Zero): only what the Lost Weapons mod uses. Not the real program.
package com.tacz.guns.resource.index;

import com.tacz.guns.resource.pojo.data.attachment.AttachmentData;

public class CommonAttachmentIndex {
    private final AttachmentData data;

    public CommonAttachmentIndex(AttachmentData data) {
        this.data = data;
    }

    public AttachmentData getData() {
        return data;
    }
}
