/*
 * Defines a React Native engine that exposes a ReactNativeHost as a ReactApplication. It tracks
 * which runner apps are running, loads bundle scripts and cover bundles for them, and answers
 * whether an app or bundle can be handled. It notifies registered init listeners, reports whether
 * its context is initialised, whether it is active and whether it is the main engine, and can be
 * released.
 */
package com.lc.lib.rn.react.unpack;

import android.content.Context;

import com.facebook.react.ReactApplication;
import com.lc.lib.rn.buried.IEngineTracker;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.IRunnerRnApp;
import com.lc.lib.rn.react.base.IRNBaseBundle;
import com.lc.lib.rn.react.listener.IRnInitListener;

import java.util.Collection;

public interface ILCReactEngine extends ReactApplication {
    boolean canLoadApp(IRnApp app);

    void loadCoverBundles();

    void loadScript(Context context, IRunnerRnApp runningApp, boolean force);

    boolean isAppRunning(IRnApp app);

    IRunnerRnApp getRunningApp(IRnApp app);

    Collection<IRunnerRnApp> getRunningApps();

    void addRunnerApp(IRunnerRnApp runningApp);

    void releaseRunningApp(IRunnerRnApp runningApp);

    boolean containsBundle(IBundleCache cache);

    void registerInitListener(IRnInitListener listener);

    void unRegisterInitListener(IRnInitListener listener);

    IRNBaseBundle getBaseBundle();

    boolean hasReactContextInit();

    void release();

    boolean isActive();

    boolean isMainEngine();

    IEngineTracker getEngineTracker();
}
