/*
 * Scales a dp size by the screen density and rounds to whole pixels; dp2px only forwards to
 * dip2px. For example, 10 dp at density 2.625 gives 26.25 + 0.5, which truncates to 26.
 */
package com.tellaza.common.utils.photoutil;

import android.content.Context;

/**
 * Converts density-independent pixels to screen pixels.
 */
public class UIUtils {

    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    public static int dp2px(Context context, float dpValue) {
        return dip2px(context, dpValue);
    }
}
