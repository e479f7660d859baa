/*
 * Static holder for the tool layout and launch listener that IPClientSDK sets.
 */
package com.lib.ipclient;

import androidx.annotation.LayoutRes;

public class IPClientConfig {
    public static @LayoutRes int toolLayout;
    public static OnToolLaunchListener listener;

    public static OnToolLaunchListener getListener() {
        return listener;
    }
}
