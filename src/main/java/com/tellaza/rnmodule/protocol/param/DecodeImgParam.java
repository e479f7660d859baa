package com.tellaza.rnmodule.protocol.param;

import com.tellaza.rnmodule.utils.DataInfo;

/**
 * The path of the picture whose QR code is decoded.
 */
public class DecodeImgParam extends DataInfo {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
