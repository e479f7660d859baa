package com.tellaza.common.rnbean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The image addresses that the photo viewer pages through.
 */
public class PhotoUrlBean implements Serializable {

    private ArrayList<String> imageUrl = new ArrayList<>();

    public ArrayList<String> getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(ArrayList<String> imageUrl) {
        this.imageUrl = imageUrl;
    }
}
