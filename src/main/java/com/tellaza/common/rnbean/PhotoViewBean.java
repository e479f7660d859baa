package com.tellaza.common.rnbean;

/**
 * Parameters of the RN call that opens the photo viewer: comma-separated image addresses and the
 * one to show first. The protocol's parser fills it through its setters.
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

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
