/*
 * Settings for an upload: an upload tag, a business type and a video flag. All three are strings
 * with public fields and matching accessors.
 */
package com.tellaza.rnmodule.protocol.param;

import com.tellaza.rnmodule.utils.DataInfo;

public class UploadTagParams extends DataInfo {

    public String uploadTag;

    public String businessType;

    /**
     * Kept as a String rather than a boolean, and null until it is set.
     */
    public String videoEnable;

    public String getBusinessType() {
        return businessType;
    }

    public String getUploadTag() {
        return uploadTag;
    }

    public String getVideoEnable() {
        return videoEnable;
    }

    public void setBusinessType(String businessType) {
        this.businessType = businessType;
    }

    public void setUploadTag(String uploadTag) {
        this.uploadTag = uploadTag;
    }

    public void setVideoEnable(String videoEnable) {
        this.videoEnable = videoEnable;
    }
}
