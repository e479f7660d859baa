/*
 * Stand-in for the Sensors Analytics SDK's web view hook (see SensorsDataAPI): the JavaScript
 * bridge of the SDK isn't there, and the app loads the URL itself right after, so this does
 * nothing.
 */
package com.sensorsdata.analytics.android.sdk.jsbridge;

import android.webkit.WebView;

public class JSHookAop {
    public static void loadUrl(WebView webView, String url) {
    }
}
