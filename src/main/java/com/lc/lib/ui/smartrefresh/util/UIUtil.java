/*
 * Static helpers that convert dp to pixels using the system display density and read the default
 * display's width or height through the context's WindowManager, returning 0 when the context is
 * null or no WindowManager is available.
 */
package com.lc.lib.ui.smartrefresh.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

public class UIUtil {

    /**
     * Read once when the class loads, from the system resources rather than any given context.
     */
    public static float density = Resources.getSystem().getDisplayMetrics().density;

    public static int dp2px(float dpValue) {
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel, e.g. 10dp
        // at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * UIUtil.density + 0.5f);
    }

    public static int getDeviceWidth(Context context) {
        if (context == null) {
            return 0;
        }

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            Point outSize = new Point();
            Display display = manager.getDefaultDisplay();
            display.getSize(outSize);
            // Width in pixels as reported by Display.getSize for the default display.
            return outSize.x;
        }

        return 0;
    }

    public static int getDeviceHeight(Context context) {
        if (context == null) {
            return 0;
        }

        WindowManager manager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (manager != null) {
            Point outSize = new Point();
            Display display = manager.getDefaultDisplay();
            display.getSize(outSize);
            return outSize.y;
        }

        return 0;
    }

}
