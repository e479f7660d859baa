package com.tellaza.rnmodule.utils;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;

public class BusinessHelper {

    /**
     * Whether Google Play services are installed and usable on this device.
     */
    public static boolean checkGooglePlayService(Context context) {
        return context != null
            && GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS;
    }
}
