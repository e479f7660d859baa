/*
 * Stand-in for the Sensors Analytics SDK's click hooks, which its build plug-in writes into click
 * handlers (see SensorsDataAPI): each click is tracked as an $AppClick.
 */
package com.sensorsdata.analytics.android.autotrack.aop;

import android.view.View;
import android.widget.AdapterView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

public class SensorsDataAutoTrackHelper {
    public static void trackViewOnClick(View view) {
        SensorsDataAPI.sharedInstance().trackViewClick(view);
    }

    public static void trackListView(AdapterView<?> parent, View view, int position) {
        SensorsDataAPI.sharedInstance().trackViewClick(view);
    }
}
