/*
 * A ReactApplication that also offers a separate debug ReactNativeHost and a flag for enabling it.
 */
package com.lc.lib.rn.react.unpack;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;

public interface LCReactApplication extends ReactApplication {
    boolean openDebugEngine();

    ReactNativeHost getDebugReactNativeHost();
}
