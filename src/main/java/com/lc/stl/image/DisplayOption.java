package com.lc.stl.image;

/**
 * Placeholders of an image display: shown while loading, on error, and when there is no image.
 * A value of 0 or less means none. Setters chain.
 */
public class DisplayOption {
    public int defaultResId = -1;
    public int errorResId = -1;
    public int loadingResId = -1;

    public static DisplayOption builder() {
        return new DisplayOption();
    }

    public DisplayOption setDefaultResId(int defaultResId) {
        this.defaultResId = defaultResId;
        return this;
    }

    public DisplayOption setErrorResId(int errorResId) {
        this.errorResId = errorResId;
        return this;
    }

    public DisplayOption setLoadingResId(int loadingResId) {
        this.loadingResId = loadingResId;
        return this;
    }
}
