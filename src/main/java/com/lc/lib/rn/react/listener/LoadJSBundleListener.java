/*
 * Callback interface with one no-argument method, onJSBundleLoaded.
 */
package com.lc.lib.rn.react.listener;

public interface LoadJSBundleListener {

    void onJSBundleLoaded();
}
