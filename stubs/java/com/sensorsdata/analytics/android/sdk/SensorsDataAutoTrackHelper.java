/*
 * Stand-in for the older package's click hook of the Sensors Analytics SDK (see SensorsDataAPI).
 */
package com.sensorsdata.analytics.android.sdk;

import android.view.View;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
        SensorsDataAPI.sharedInstance().trackViewClick(view);
    }
}
