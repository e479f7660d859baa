package com.lc.lib.rn.react.unpack;

import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;

/**
 * Tells a running engine which business bundle its page now runs, so that the engine reports that
 * bundle as its source (stack traces, the dev tools).
 */
public final class UnpackScriptLoadHelper {

    public static void setJsBundleAssetPath(ReactContext context, String bundlePath) {
        if (context == null || !context.hasCatalystInstance()) {
            return;
        }
        CatalystInstance instance = context.getCatalystInstance();
        instance.setSourceURLs(bundlePath, bundlePath);
    }
}
