/*
 * Adds two no-argument notifications, onPrevLoader and onRnStarted, to the bundle sync callbacks.
 */
package com.lc.lib.rn.react.listener;

public interface IRnLoaderListener extends OnSyncBundleLoaderListener {

    public void onPrevLoader();

    public void onRnStarted();
}
