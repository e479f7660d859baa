/*
 * A ReactRootView that reports measure problems to the error tracker from RNConfigManager, at most
 * once per instance for each kind of error. setTrackParams records the engine and the running app
 * through weak references. Every onMeasure posts reportEngineError to the main thread, which
 * reports only if the engine is missing or inactive. If measuring throws in a non-debug build, the
 * error is reported, with createRunningApp rebuilding app details from the initial properties when
 * the weak reference is empty, and the cached bundle for the module key is removed.
 */
package com.lc.lib.rn.react.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.BaseBundle;
import android.util.AttributeSet;

import com.facebook.react.ReactRootView;
import com.lc.lib.rn.buried.IRNErrorTracker;
import com.lc.lib.rn.download.RNCacheHelper;
import com.lc.lib.rn.download.RNConstants;
import com.lc.lib.rn.exception.RNException;
import com.lc.lib.rn.react.IRunnerRnApp;
import com.lc.lib.rn.react.RNConfigManager;
import com.lc.lib.rn.react.bean.RnRunningApp;
import com.lc.lib.rn.react.constants.Extras;
import com.lc.lib.rn.react.unpack.ILCReactEngine;
import com.lc.stl.helper.BuildHelper;
import com.lc.stl.util.ThreadUtil;

import java.lang.ref.WeakReference;

public class LCReactRootView extends ReactRootView {

    /**
     * Set on the first reportEngineError call whatever that call found, so the engine check runs
     * only once per view.
     */
    public boolean engineErrorReported = false;
    public boolean measureErrorReported = false;

    /**
     * Weak, so this view does not keep the app or engine alive; either may read back as null once
     * collected.
     */
    public WeakReference<IRunnerRnApp> appRef;
    public WeakReference<ILCReactEngine> engineRef;

    public LCReactRootView(Context context) {
        super(context);
    }

    /**
     * Fallback used when appRef is empty: rebuilds an unpacked app description from the launch
     * properties, and returns null when there are none.
     */
    public final IRunnerRnApp createRunningApp() {
        final BaseBundle initialProperties = getAppProperties();
        if (initialProperties == null) {
            return null;
        }
        String moduleKey = initialProperties.getString(Extras.EXTRA_MODULE_KEY);
        String moduleName = initialProperties.getString(Extras.EXTRA_MODULE_NAME);
        String bundleHash = initialProperties.getString(Extras.EXTRA_BUNDLE_HASH);
        String grayFlag = initialProperties.getString(Extras.EXTRA_GRAY_FLAG);
        String baseVersion = initialProperties.getString(Extras.EXTRA_BASE_VERSION);
        RnRunningApp.Builder builder = new RnRunningApp.Builder(moduleKey, moduleName, "");
        builder.unpack(true);
        builder.bundleVersion(initialProperties.getString(Extras.EXTRA_BUNDLE_VERSION));
        builder.bundleHash(bundleHash);
        builder.baseVersion(baseVersion);
        // A missing gray flag becomes an empty string; other missing values are passed on as null.
        builder.grayFlag(grayFlag == null ? "" : grayFlag);
        return builder.builder();
    }

    public final void reportEngineError() {
        if (!engineErrorReported) {
            // Reports only when no engine was set, it has been collected, or it reports itself
            // inactive.
            if (engineRef == null || engineRef.get() == null || !engineRef.get().isActive()) {
                IRNErrorTracker rnErrorTracker = RNConfigManager.getInstance().getRnErrorTracker();
                if (rnErrorTracker != null) {
                    try {
                        ILCReactEngine engine = engineRef == null ? null : engineRef.get();
                        // The report is marked as coming from the main engine only when an engine
                        // is present and isMainEngine returns true.
                        rnErrorTracker.rnErrorReport(engine, appRef == null ? null : appRef.get(), new RNException(RNConstants.ERR_ON_MEASURE_ENGINE, "", this, engine != null && engine.isMainEngine(), new Exception("引擎异常")));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            engineErrorReported = true;
        }
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        try {
            // Posted on every measure pass, but reportEngineError does its work only the first
            // time.
            ThreadUtil.postMain(this::reportEngineError);
            // A measured size is recorded before super runs, so it stays in place if
            // super.onMeasure throws.
            setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } catch (Exception e) {
            // Debug builds rethrow, so measure failures surface at once instead of being reported.
            if (BuildHelper.isDebug()) {
                throw e;
            }
            if (!measureErrorReported) {
                IRNErrorTracker rnErrorTracker = RNConfigManager.getInstance().getRnErrorTracker();
                if (rnErrorTracker != null) {
                    IRunnerRnApp runningApp = appRef == null ? null : appRef.get();
                    if (runningApp == null) {
                        runningApp = createRunningApp();
                    }
                    ILCReactEngine engine = engineRef == null ? null : engineRef.get();
                    rnErrorTracker.rnErrorReport(engine, runningApp, new RNException(RNConstants.ERR_ON_MEASURE, "", this, engine != null && engine.isMainEngine(), e));
                }
                measureErrorReported = true;
            }
            // Removes the cached bundle for this module key and gray flag once measuring has
            // failed; errors here are only printed, so onMeasure itself never throws in non-debug
            // builds.
            try {
                BaseBundle initialProperties = getAppProperties();
                if (initialProperties != null && initialProperties.containsKey(Extras.EXTRA_MODULE_KEY)) {
                    String moduleKey = initialProperties.getString(Extras.EXTRA_MODULE_KEY);
                    String grayFlag = initialProperties.getString(Extras.EXTRA_GRAY_FLAG);
                    if (moduleKey != null) {
                        RNCacheHelper.removeBundleCache(moduleKey, grayFlag);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Call before measuring so reports carry the real engine and app rather than the rebuilt
     * fallback.
     */
    public void setTrackParams(ILCReactEngine reactEngine, IRunnerRnApp reactApp) {
        appRef = new WeakReference<>(reactApp);
        engineRef = new WeakReference<>(reactEngine);
    }

    public LCReactRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LCReactRootView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
