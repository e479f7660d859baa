/*
 * Callback given an Activity and a Bundle; IPClientSDK stores it in IPClientConfig.
 */
package com.lib.ipclient;

import android.app.Activity;
import android.os.Bundle;

public interface OnToolLaunchListener {
    void onToolLaunch(Activity context, Bundle bundle);
}
