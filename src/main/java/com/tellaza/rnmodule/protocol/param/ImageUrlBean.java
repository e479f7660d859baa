/*
 * Holds one image URL. Unlike its neighbours it extends the DataInfo from com.lc.btl.lf.bean.
 */
package com.tellaza.rnmodule.protocol.param;

import com.lc.btl.lf.bean.DataInfo;

public class ImageUrlBean extends DataInfo {
    /**
     * Package-private, so code outside this package reaches it only through the accessors.
     */
    String imageUrl;

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
