/*
 * Central access point for optional debug-tool modules looked up through ARouter. The singleton
 * resolves log, init, config and image-decode providers at construction. Any of them may be null
 * when nothing answers its route, so callers check first. It also starts and stops a shake helper
 * for each Activity, keyed by the Activity's hash code. This happens only when the app is marked
 * debuggable, a flag read once and cached in a static.
 */
package com.lc.debug.guide;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lc.debug.guide.constants.Paths;
import com.lc.debug.guide.provider.IDebugConfigProvider;
import com.lc.debug.guide.provider.IDebugInitProvider;
import com.lc.debug.guide.provider.IDebugLogProvider;
import com.lc.debug.guide.provider.IImageDecodeProvider;
import com.lc.debug.guide.provider.IShakeHelper;
import com.lc.debug.guide.provider.IShakeHelperProvider;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class DebugPluginHelper {

    /**
     * volatile so that the double-checked locking in getInstance hands other threads a fully
     * constructed object.
     */
    public static volatile DebugPluginHelper instance;
    /**
     * Boxed so that null means not yet computed; once set it stays for the life of the process.
     */
    public static Boolean debuggable;

    /**
     * Maps an Activity's hashCode to its shake helper, held weakly so this map does not keep
     * helpers alive.
     */
    public Map<Integer, WeakReference<IShakeHelper>> shakeHelpers = new HashMap<>();

    public IDebugLogProvider logProvider;
    public IDebugInitProvider initProvider;
    public IDebugConfigProvider configProvider;
    public IImageDecodeProvider imageProvider;

    /**
     * A direct new also resolves providers and yields an instance separate from the singleton.
     */
    public DebugPluginHelper() {
        initProviders();
    }

    public static DebugPluginHelper getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from each
            // creating an instance.
            synchronized (DebugPluginHelper.class) {
                if (instance == null) {
                    instance = new DebugPluginHelper();
                }
            }
        }

        return instance;
    }

    public static boolean isApkDebuggable(Context context) {
        try {
            ApplicationInfo info = context.getApplicationInfo();
            // True when FLAG_DEBUGGABLE is set in the application flags; any exception gives
            // false.
            return ((info.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isDebug(Context context) {
        // The first caller's context decides the value; later contexts are ignored.
        if (null == debuggable) {
            debuggable = isApkDebuggable(context);
        }
        return debuggable;
    }

    /**
     * final because the constructor calls it; each cast expects the route to map to that provider
     * type.
     */
    public final void initProviders() {
        logProvider = (IDebugLogProvider) ARouter.getInstance().build(Paths.httpLog).navigation();
        initProvider = (IDebugInitProvider) ARouter.getInstance().build(Paths.debugInit).navigation();
        configProvider = (IDebugConfigProvider) ARouter.getInstance().build(Paths.debugConfig).navigation();
        imageProvider = (IImageDecodeProvider) ARouter.getInstance().build(Paths.debugImageDecode).navigation();
    }

    public final boolean checkDebug(Context context) {
        return isDebug(context);
    }

    public IDebugConfigProvider getConfigProvider() {
        return configProvider;
    }

    public IImageDecodeProvider getImageProvider() {
        return imageProvider;
    }

    public IDebugInitProvider getInitProvider() {
        return initProvider;
    }

    public IDebugLogProvider getLogProvider() {
        return logProvider;
    }

    public void registerSensor(Activity activity) {
        if (checkDebug(activity)) {
            // Reuses a helper created earlier for this Activity; only a missing entry triggers a
            // new ARouter lookup.
            WeakReference<IShakeHelper> shakeHelperWeakReference = shakeHelpers.get(activity.hashCode());
            IShakeHelper shakeHelper;
            if (null == shakeHelperWeakReference) {
                IShakeHelperProvider shakeHelperProvider = (IShakeHelperProvider) ARouter.getInstance().build(Paths.debugShakeHelper).navigation();
                if (null != shakeHelperProvider) {
                    shakeHelper = shakeHelperProvider.getShakeHelper(activity);
                } else {
                    shakeHelper = null;
                }
                // The entry is stored even when shakeHelper is null, so later calls for this
                // Activity skip the lookup.
                shakeHelperWeakReference = new WeakReference<>(shakeHelper);
                shakeHelpers.put(activity.hashCode(), shakeHelperWeakReference);
            } else {
                shakeHelper = shakeHelperWeakReference.get();
            }

            if (null != shakeHelper) {
                shakeHelper.start();
            }
        }
    }

    public void unRegisterSensor(Activity activity) {
        // Runs without the debuggable check; for a non-debug app no entry exists, so it does
        // nothing.
        WeakReference<IShakeHelper> shakeHelperWeakReference = shakeHelpers.get(activity.hashCode());
        if (null != shakeHelperWeakReference) {
            IShakeHelper shakeHelper = shakeHelperWeakReference.get();
            if (null != shakeHelper) {
                shakeHelper.stop();
                // The entry is removed only after a live helper has been stopped.
                shakeHelpers.remove(activity.hashCode());
            }
        }
    }

}
