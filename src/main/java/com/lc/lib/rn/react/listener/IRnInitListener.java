/*
 * Callback interface with a single no-argument method, onUnpackReactInit.
 */
package com.lc.lib.rn.react.listener;

public interface IRnInitListener {
    public void onUnpackReactInit();
}
