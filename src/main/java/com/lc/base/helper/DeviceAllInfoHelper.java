/*
 * Fetches the TelephonyManager system service from a Context, returning null if the lookup throws,
 * for example on a null context.
 */
package com.lc.base.helper;

import android.content.Context;
import android.telephony.TelephonyManager;

/**
 *  手机设备辅助类
 */

public class DeviceAllInfoHelper {

    public static TelephonyManager getTelManager(Context mContext) {
        try {
            return (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return null;
    }
}
