package com.lc.base.helper;

import android.content.Context;
import android.content.pm.PackageManager;

import com.lc.stl.helper.ContextHelper;
import com.lc.stl.util.NetworkUtil;

/**
 * The device's network and camera, as the download and photo helpers ask for them.
 */
public class DeviceHelper {

    /**
     * True when the active connection reaches the internet.
     */
    public static boolean getNetworkState() {
        return NetworkUtil.isConnected(ContextHelper.getAppContext());
    }

    /**
     * "WIFI", "MOBILE", "ETHERNET", "OTHER", or "NONE" without a connection.
     */
    public static String getNetworkType(Context context) {
        return NetworkUtil.getNetworkName(context);
    }

    public static boolean hasCamera(Context context) {
        return context != null && context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }
}
