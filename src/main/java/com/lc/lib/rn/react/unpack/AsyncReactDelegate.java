/*
 * A ReactDelegate whose root view is an LCReactRootView carrying tracking parameters.
 * setTrackParams stores the engine and runner app, and createRootView passes them to each new root
 * view. They must therefore be set before the root view is created, or both are passed as null.
 */
package com.lc.lib.rn.react.unpack;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.facebook.react.ReactDelegate;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.lc.lib.rn.react.IRunnerRnApp;
import com.lc.lib.rn.react.view.LCReactRootView;

public class AsyncReactDelegate extends ReactDelegate {
    public final Activity activity;
    public IRunnerRnApp runnerApp;
    public ILCReactEngine engine;

    public AsyncReactDelegate(Activity activity, ReactNativeHost reactNativeHost, @Nullable String appKey, Bundle launchOptions) {
        super(activity, reactNativeHost, appKey, launchOptions);
        this.activity = activity;
    }

    @Override
    public ReactRootView createRootView() {
        LCReactRootView rootView = new LCReactRootView(this.activity);
        rootView.setTrackParams(this.engine, this.runnerApp);
        return rootView;
    }

    /**
     * Adds nothing beyond ReactDelegate.loadApp.
     */
    @Override
    public void loadApp(String appKey) {
        super.loadApp(appKey);
    }

    public void setTrackParams(ILCReactEngine engine, IRunnerRnApp runnerApp) {
        this.runnerApp = runnerApp;
        this.engine = engine;
    }
}
