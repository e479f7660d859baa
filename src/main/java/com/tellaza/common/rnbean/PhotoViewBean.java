package com.tellaza.common.rnbean;

/**
 * Parameters of the RN call that opens the photo viewer: comma-separated image addresses and the
 * one to show first.
 */
public class PhotoViewBean {

    private String imageUrl;
    private int index;

    public String getImageUrl() {
        return imageUrl;
    }

    public int getIndex() {
        return index;
    }
}
