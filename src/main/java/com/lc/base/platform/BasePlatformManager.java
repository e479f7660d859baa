/*
 * Process-wide holder of the current base platform, created lazily through double-checked locking
 * and defaulting to LC_BASE.
 */
package com.lc.base.platform;

import android.text.TextUtils;

public class BasePlatformManager {

    public String platform = BasePlatform.LC_BASE;

    public static volatile BasePlatformManager INSTANCE;

    public static BasePlatformManager getInstance() {
        if (INSTANCE == null) {
            synchronized (BasePlatformManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new BasePlatformManager();
                }
            }
        }
        return INSTANCE;
    }

    public String getPlatform() {
        return platform;
    }

    /**
     * Null-safe compare that is true only when IMOU_BASE was set, for example after
     * setPlatform(IMOU_BASE).
     */
    public boolean isEasy4Ip() {
        return TextUtils.equals(platform, BasePlatform.IMOU_BASE);
    }

    /**
     * The annotation is a lint check only; any string is stored at runtime.
     */
    public void setPlatform(@BasePlatform String platform) {
        this.platform = platform;
    }
}
