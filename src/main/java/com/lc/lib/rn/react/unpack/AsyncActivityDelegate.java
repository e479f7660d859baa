/*
 * Adapts ReactActivityDelegate so an Activity runs a bundle, described by its launch bundle, on an
 * engine chosen by UnpackEngineManager. setBundle must run first: it stores the bundle as the
 * launch options, builds the running-app description and calls init, which picks the engine and
 * records whether the business bundle still has to load. The root view, the React Native host and
 * the launch options all read the state set there. reinit can later swap engines for a new running
 * app.
 */
package com.lc.lib.rn.react.unpack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactRootView;
import com.lc.lib.rn.Logs;
import com.lc.lib.rn.download.RNConstants;
import com.lc.lib.rn.react.IRunnerRnApp;
import com.lc.lib.rn.react.bean.RnRunningApp;
import com.lc.lib.rn.react.constants.Extras;
import com.lc.lib.rn.react.view.LCReactRootView;
import com.lc.lib.ui.darkmode.DarkModeUtils;

public class AsyncActivityDelegate extends ReactActivityDelegate {

    public ILCReactEngine engine;
    public IRunnerRnApp runningApp = null;
    public Bundle launchOptions;

    public AsyncActivityDelegate(Activity activity, @Nullable String mainComponentName) {
        super(activity, mainComponentName);
    }

    @Override
    public ReactRootView createRootView() {
        LCReactRootView result = new LCReactRootView(getContext());
        // The engine and running app must already be set by init, since the root view takes them
        // as its tracking parameters.
        result.setTrackParams(engine, runningApp);
        return result;
    }

    public ILCReactEngine getEngine() {
        return engine;
    }

    @Override
    @Nullable
    public Bundle getLaunchOptions() {
        // The timing values are written only when absent, so values already in the incoming bundle
        // are kept.
        if (!launchOptions.containsKey(RNConstants.EXTRA_BASE_INIT_START)) {
            launchOptions.putLong(RNConstants.EXTRA_BASE_INIT_START, getEngine().getEngineTracker().getBaseBundleStart());
        }
        if (!launchOptions.containsKey(RNConstants.EXTRA_BASE_INIT_END)) {
            launchOptions.putLong(RNConstants.EXTRA_BASE_INIT_END, getEngine().getEngineTracker().getBaseBundleEnd());
        }

        // The dark mode entry, by contrast, is rewritten on every call and falls back to light
        // when there is no context.
        launchOptions.putString(Extras.EXTRA_DARK_MODE,
                getContext() != null && DarkModeUtils.isDarkMode(getContext()) ? "dark" : "light");

        return launchOptions;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return engine.getReactNativeHost();
    }

    public void init(IRunnerRnApp runningApp) {
        this.runningApp = runningApp;
        this.engine = UnpackEngineManager.getManager().getRNEngine(runningApp);
        // EXTRA_BIZ_NEED_LOAD is 1 when the engine has no running app yet for this description,
        // and 0 when it already has one.
        launchOptions.putInt(Extras.EXTRA_BIZ_NEED_LOAD, engine.getRunningApp(runningApp) == null ? 1 : 0);
    }

    @Override
    public void loadApp(String appKey) {
        super.loadApp(appKey);
        Logs.rn.i("AsyncActivityDelegate->loadApp");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logs.rn.i("AsyncActivityDelegate->onCreate");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logs.rn.i("AsyncActivityDelegate->onDestroy");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logs.rn.i("AsyncActivityDelegate->onPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logs.rn.i("AsyncActivityDelegate->onResume");
    }

    /**
     * Keeps the current engine when it is active and its base version equals the app's, for
     * example both 0.62, and then refreshes only the load flag. Otherwise it asks
     * UnpackEngineManager for an engine for the app.
     */
    public void reinit(IRunnerRnApp runningApp) {
        //基础包兼容老版本
        if (engine.isActive() && TextUtils.equals(engine.getBaseBundle().getBaseVersion(),
                runningApp.getBaseVersion())) {
            //业务包会更新
            launchOptions.putInt(Extras.EXTRA_BIZ_NEED_LOAD, engine.getRunningApp(runningApp) == null ? 1 : 0);
            return;
        }

        // This local engine shadows the field until the assignment below, so this.engine still
        // names the old engine here.
        ILCReactEngine engine = UnpackEngineManager.getManager().getRNEngine(runningApp);
        //出现基础包不兼容则更新，释放当前业务包
        if (!TextUtils.equals(engine.getBaseBundle().getBaseVersion(), this.engine.getBaseBundle().getBaseVersion())) {
            this.engine.releaseRunningApp(runningApp);
        }

        this.engine = engine;
        launchOptions.putInt(Extras.EXTRA_BIZ_NEED_LOAD, engine.getRunningApp(runningApp) == null ? 1 : 0);
    }

    public void setBundle(Bundle bundle) {
        if (null == bundle) {
            bundle = new Bundle();
        }
        launchOptions = bundle;

        String moduleKey = bundle.getString(Extras.EXTRA_MODULE_KEY);
        String moduleName = bundle.getString(Extras.EXTRA_MODULE_NAME);
        String grayFlag = bundle.getString(Extras.EXTRA_GRAY_FLAG, "");
        String path = bundle.getString(Extras.EXTRA_BUNDLE_PATH, "");
        String hash = bundle.getString(Extras.EXTRA_BUNDLE_HASH, "");
        String version = bundle.getString(Extras.EXTRA_BUNDLE_VERSION, "");
        String bundleId = bundle.getString(Extras.EXTRA_BUNDLE_ID, "");
        // An absent base version is taken as 0.62; the other optional strings default to empty.
        String baseVersion = bundle.getString(Extras.EXTRA_BASE_VERSION, "0.62");

        IRunnerRnApp runningApp = new RnRunningApp.Builder(moduleKey, moduleName, path)
                .grayFlag(grayFlag)
                .bundleHash(hash)
                .bundleVersion(version)
                .bundleId(bundleId)
                .baseVersion(baseVersion)
                .unpack(true)
                .builder();

        // Stamps the new running app before init passes it to the engine manager.
        runningApp.updateRunningStamp();

        init(runningApp);
    }
}
