package com.lc.lib.ui.smartrefresh.util;

/**
 * dp to px for the refresh layouts (rounded like UIUtil.dp2px).
 */
public class DensityUtil {

    public static int dp2px(float dp) {
        return UIUtil.dp2px(dp);
    }
}
