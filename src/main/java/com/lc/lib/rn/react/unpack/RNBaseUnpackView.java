/*
 * Hosts a React Native app inside a host activity as a FrameLayout. It looks for a cached bundle
 * for the requested app; if there is none, it shows a spinner, syncs the bundle and reads the
 * cache again. It then builds a running-app record and has the engine load the script. When the
 * script is loaded, runApp fills the launch options, replaces any earlier React root view with one
 * from a new AsyncReactDelegate, and on the first start registers a lifecycle observer that
 * forwards host events to whichever delegate is current. One engine per view is created lazily,
 * and the context must be an Activity (a FragmentActivity for runApp).
 */
package com.lc.lib.rn.react.unpack;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.ReactContext;
import com.lc.lib.rn.R;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.dispatch.protocol.param.NoticeReactNativeParam;
import com.lc.lib.rn.download.RNConstants;
import com.lc.lib.rn.react.IBundleJsInfo;
import com.lc.lib.rn.react.IReactPage;
import com.lc.lib.rn.react.IRunnerRnApp;
import com.lc.lib.rn.react.RNHelper;
import com.lc.lib.rn.react.RNManagerHelper;
import com.lc.lib.rn.react.bean.RNBundleCache;
import com.lc.lib.rn.react.bean.RnApp;
import com.lc.lib.rn.react.bean.RnRunningApp;
import com.lc.lib.rn.react.constants.Extras;
import com.lc.lib.rn.react.helper.RnExceptionHelper;
import com.lc.lib.rn.react.listener.IRnExceptionHandler;
import com.lc.lib.rn.react.listener.OnSyncBundleLoaderListener;
import com.lc.lib.rn.react.util.IReactView;
import com.lc.lib.rn.react.util.RNActivityHelper;
import com.lc.lib.ui.darkmode.DarkModeUtils;
import com.lc.lib.ui.widget.CustomColorLottieView;
import com.lc.stl.control.ILoadingControl;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.shopify.reactnativeperformance.ReactNativePerformance;

import java.lang.reflect.Field;
import java.util.List;

import unnamed.BundleCacheHelper;
import unnamed.ActivityRnHelper;
import unnamed.RnAppUtils;

public abstract class RNBaseUnpackView extends FrameLayout implements IReactPage, IReactView, ILoadingControl {
    /**
     * getActivity casts this to Activity and runApp casts it to FragmentActivity, so a view built
     * on any other context throws ClassCastException at those points.
     */
    public final Context hostContext;
    /**
     * Replaced on each runApp and null before the first one; the lifecycle observer reads this
     * field when an event arrives, so it always reaches the newest delegate.
     */
    public AsyncReactDelegate reactDelegate;
    /**
     * Set by either loadReactView overload and filled by runApp; if it is null, the puts in runApp
     * throw inside their try, the exception is printed, and the app starts without the extra
     * values.
     */
    public Bundle launchOptions;
    /**
     * First taken from the request, then resolved again in innerLoadRN against the bundle actually
     * used.
     */
    public String moduleName;
    /**
     * Inner spinner of a lazily inflated overlay; only its visibility is toggled, never the
     * container's.
     */
    public CustomColorLottieView loadingView;
    public TextView refreshView;
    /**
     * Volatile so the double-checked creation in getEngine hands other threads a fully built
     * engine.
     */
    public volatile ILCReactEngine engine;
    /**
     * Null until innerLoadRN builds it; the string getters below return "" while it is null.
     */
    public IRunnerRnApp runnerApp;

    /**
     * Holds the success flag from the latest script load.
     */
    protected boolean bundleLoaded = false;
    /**
     * Turns true at the end of the first runApp, so the lifecycle observer is registered once for
     * each view.
     */
    protected boolean rnAppStarted = false;

    public RNBaseUnpackView(@NonNull Context context) {
        this(context, null);
    }

    public RNBaseUnpackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RNBaseUnpackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.hostContext = context;
        // hook ReactAppStarted
        ReactNativePerformance.onAppStarted();
    }

    @Override
    public final List<ReactPackage> getExtrasPackage() {
        // Final and null, so subclasses cannot supply extra React packages through this view.
        return null;
    }

    @Override
    public void loadReactView(IRnApp runnerApp, Bundle launchOptions) {
        this.launchOptions = launchOptions;
        // The parameter runnerApp shadows the field of the same name; the field is only set later,
        // by innerLoadRN.
        this.moduleName = runnerApp.getModuleName();
        IBundleCache cached = BundleCacheHelper.getCache(getContext(), runnerApp);
        // Example: no cache gives showLoading, then sync, then a second getCache, then innerLoadRN
        // with TYPE_SYNC_AND_LOAD; a hit goes straight to innerLoadRN with TYPE_RUN_APP.
        boolean local = cached != null;
        if (!local) {
            showLoading();
            RNHelper.syncBundle(RNActivityHelper.last(), runnerApp, RNConstants.DownLoadBundleScene.downLoad, new OnSyncBundleLoaderListener() {
                @Override
                public void onSyncSuccess(@NonNull RNConstants.DownLoadBundleScene scene, @NonNull IBundleJsInfo jsInfo) {
                    dismissLoading();
                    // Read again because the lookup before the sync returned null; if it is still
                    // null, nothing loads and the spinner stays hidden.
                    IBundleCache cache = BundleCacheHelper.getCache(hostContext, runnerApp);
                    if (null != cache) {
                        innerLoadRN(runnerApp, cache, IRnExceptionHandler.ExceptionType.TYPE_SYNC_AND_LOAD);
                    }
                }

                @Override
                public void onSyncFail(@NonNull RNConstants.DownLoadBundleScene scene, @NonNull String errCode, @NonNull String errMsg) {
                    // Here a failure only hides the spinner and adds no refresh button, so the
                    // view stays empty.
                    dismissLoading();
                }

                @Override
                public void onSyncProgress(int progress) {

                }
            });
        } else {
            innerLoadRN(runnerApp, cached, IRnExceptionHandler.ExceptionType.TYPE_RUN_APP);
        }
    }

    @Override
    public boolean isPageVisible() {
        return ActivityRnHelper.isPageVisible(this);
    }

    @Override
    public void setReactOrientation(int orientation) {
        ActivityRnHelper.setOrientation(this, orientation);
    }

    @Override
    public String bundlePath() {
        // These getters return "" instead of null until a running app exists.
        return null == runnerApp ? "" : runnerApp.getBundlePath();
    }

    @Override
    public void setResult(int code, Bundle bundle) {
    }

    @Override
    public boolean debuggable() {
        return ActivityRnHelper.isDebuggable(this);
    }

    @Override
    public String getGrayFlag() {
        return null == runnerApp ? "" : runnerApp.getGrayFlag();
    }

    @Override
    public String getModuleKey() {
        return null == runnerApp ? "" : runnerApp.getAppId();
    }

    @Override
    public IRunnerRnApp getRunnerApp() {
        return this.runnerApp;
    }

    @Override
    public String getLanguage() {
        return ActivityRnHelper.getLanguageOf(this);
    }

    @Override
    public void showLoading(String message) {
        if (this.loadingView == null) {
            // The progress layout is inflated and centered once; later calls only make the inner
            // spinner visible again.
            View loadingContainer = View.inflate(getContext(), R.layout.layout_rn_progress, null);
            if (loadingContainer != null) {
                this.loadingView = loadingContainer.findViewById(R.id.rn_load_view);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                addView(loadingContainer, layoutParams);
            }
        } else {
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        if (this.loadingView == null) {
            View loadingContainer = View.inflate(getContext(), R.layout.layout_rn_progress, null);
            if (loadingContainer != null) {
                this.loadingView = loadingContainer.findViewById(R.id.rn_load_view);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                addView(loadingContainer, layoutParams);
            }
        } else {
            this.loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissLoading() {
        // Does nothing before the first showLoading, because the spinner is created lazily.
        if (this.loadingView != null) {
            this.loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public Activity getActivity() {
        return (Activity) hostContext;
    }

    @Override
    public String getModuleName() {
        return moduleName;
    }

    @Override
    public ILCReactEngine getEngine() {
        if (null == engine) {
            // Double-checked locking: the unlocked check skips the monitor once the engine exists,
            // and the second check stops two threads from both creating one.
            synchronized (this) {
                if (null == engine) {
                    engine = ActivityRnHelper.createEngine(this);
                }
            }
        }
        return engine;
    }

    @Override
    public void loadReactView(String modulKey, String biz, IBundleCache bundle, Bundle launchOptions) {
        this.launchOptions = launchOptions;
        // The gray flag is empty here; biz becomes the module name before it is resolved against
        // the bundle.
        RnApp rnApp = new RnApp(modulKey, "");
        rnApp.setModuleName(biz);

        this.moduleName = RnAppUtils.resolveModuleName(rnApp, bundle);

        // A null bundle forces a sync; on failure the refresh button calls this overload again
        // with a null bundle, so every retry syncs again.
        if (null == bundle) {
            showLoading();
            RNHelper.syncBundle(RNActivityHelper.last(), rnApp, RNConstants.DownLoadBundleScene.downLoad, new OnSyncBundleLoaderListener() {
                @Override
                public void onSyncSuccess(@NonNull RNConstants.DownLoadBundleScene scene, @NonNull IBundleJsInfo jsInfo) {
                    dismissLoading();
                    IBundleCache cache = BundleCacheHelper.getCachedBundle(hostContext, rnApp);
                    if (null != cache) {
                        innerLoadRN(rnApp, cache, IRnExceptionHandler.ExceptionType.TYPE_SYNC_AND_LOAD);
                    }
                }

                @Override
                public void onSyncFail(@NonNull RNConstants.DownLoadBundleScene scene, @NonNull String errCode, @NonNull String errMsg) {
                    dismissLoading();
                    // Passes the original key, biz and options on, so a retry repeats this same
                    // request.
                    showRefreshView(modulKey, biz, launchOptions);
                }

                @Override
                public void onSyncProgress(int progress) {

                }
            });
        } else {
            innerLoadRN(rnApp, bundle, IRnExceptionHandler.ExceptionType.TYPE_RUN_APP);
        }
    }

    public void innerLoadRN(IRnApp runApp, @Nullable IBundleCache bundle, @IRnExceptionHandler.ExceptionType int exceptionType) {
        // An empty RNBundleCache stands in for null so that the builder calls below always have an
        // object to read from.
        if (null == bundle) {
            bundle = new RNBundleCache();
        }
        this.moduleName = RnAppUtils.resolveModuleName(runApp, bundle);
        // Rebuilt on every call with unpack set; loadScript, bundlePath and runApp all read this
        // field, so it must be assigned before loadScript.
        this.runnerApp = new RnRunningApp.Builder(runApp.getAppId(), moduleName, bundle.getBundlePath())
                .grayFlag(bundle.getGrayFlag())
                .bundleHash(bundle.getBundleHash())
                .bundleVersion(bundle.getVersion())
                .bundleId(bundle.bundleId())
                .baseVersion(bundle.getBaseVersion())
                .unpack(true)
                .builder();
        // runApp waits for the load callback; exceptions from it go to the exception helper tagged
        // with the given type, which tells whether a sync came first.
        loadScript((success, message) -> {
            this.bundleLoaded = success;
            if (success) {
                try {
                    runApp();
                } catch (Exception e) {
                    RnExceptionHelper.getInstance().postException(getEngine(), runnerApp, exceptionType, e, this);
                }
            }
        });
    }

    public void loadScript(LoadScriptListener loadScriptListener) {
        ILCReactEngine engine = getEngine();
        // Needs runnerApp, so calling this before innerLoadRN throws NullPointerException.
        RnApp rnApp = new RnApp(runnerApp.getAppId(), runnerApp.getGrayFlag());
        RNHelper.syncBundle(getActivity(), rnApp);
        // If the React context is not ready, both the load and the callback wait for the engine's
        // init listener; either way success is reported along with the current bundle path.
        if (engine.hasReactContextInit()) {
            engine.loadScript(getActivity(), runnerApp, false);
            loadScriptListener.onLoadComplete(true, bundlePath());
        } else {
            engine.registerInitListener(() -> {
                engine.loadScript(getActivity(), runnerApp, false);
                loadScriptListener.onLoadComplete(true, bundlePath());
            });
        }
    }

    public final void showRefreshView(String modulKey, String biz, Bundle launchOptions) {
        // The first call inflates the button and wires it to onReloadClick; later calls show it
        // again and rebind it to onRefreshClick with the new arguments. Both handlers reload the
        // same way.
        if (this.refreshView == null) {
            View refreshContainer = View.inflate(getContext(), R.layout.layout_rn_refresh, null);
            if (refreshContainer != null) {
                this.refreshView = refreshContainer.findViewById(R.id.rn_refresh);
                this.refreshView.setOnClickListener(v -> onReloadClick(modulKey, biz, launchOptions, v));
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                addView(refreshContainer, layoutParams);
            }
        } else {
            this.refreshView.setVisibility(View.VISIBLE);
            this.refreshView.setOnClickListener(v -> onRefreshClick(modulKey, biz, launchOptions, v));
        }
    }

    @Override
    public void noticeRNViewStateChanged(NoticeReactNativeParam rn) {
        // Events are dropped until innerLoadRN has built a running app.
        if (null == runnerApp) {
            return;
        }
        // The engine is used as a ReactApplication to reach its host's instance manager and
        // current React context.
        ReactApplication engine = getEngine();
        if (null != engine) {
            ReactContext currentReactContext = engine.getReactNativeHost().getReactInstanceManager().getCurrentReactContext();
            RNManagerHelper.getInstance().noticeRN(currentReactContext, rn.eventType, rn.data);
        }
    }

    @Override
    public void refreshUpdateRN(IRnApp rnApp, IBundleCache bundle) {
        // Reloads with the given app and bundle; the runApp that follows replaces the existing
        // root view.
        innerLoadRN(rnApp, bundle, IRnExceptionHandler.ExceptionType.TYPE_RUN_APP);
    }

    public void runApp() {
        // Read outside the try, so runApp also requires runnerApp to be set.
        final String mModuleName = this.runnerApp.getModuleName();
        try {
            // 加入时间埋点
            launchOptions.putLong(RNConstants.EXTRA_BASE_INIT_START, getEngine().getEngineTracker().getBaseBundleStart());
            // Times from the engine tracker and the bundle's key, hash, version and gray flag
            // travel to the app as launch options.
            launchOptions.putLong(RNConstants.EXTRA_BASE_INIT_END, getEngine().getEngineTracker().getBaseBundleEnd());
            launchOptions.putString(Extras.EXTRA_MODULE_KEY, getModuleKey());
            launchOptions.putString(Extras.EXTRA_BUNDLE_HASH, this.runnerApp.getHash());
            launchOptions.putString(Extras.EXTRA_BUNDLE_VERSION, this.runnerApp.getBundleVersion());
            launchOptions.putString(Extras.EXTRA_GRAY_FLAG, this.runnerApp.getGrayFlag());
            // Light is the default; dark is chosen only when there is an activity and
            // DarkModeUtils reports dark mode.
            String extraMode = "light";
            if (null != getActivity()) {
                extraMode = DarkModeUtils.isDarkMode(getActivity()) ? "dark" : "light";
            }
            launchOptions.putString(Extras.EXTRA_DARK_MODE, extraMode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        ILCReactEngine engine = getEngine();
        // A later load replaces the app: the root view of the previous one is unmounted and removed.
        if (null != reactDelegate && null != reactDelegate.getReactRootView()) {
            reactDelegate.getReactRootView().unmountReactApplication();
            removeView(reactDelegate.getReactRootView());
        }
        // A new delegate for each run, built with the current module name and the launch options
        // filled above.
        reactDelegate = new AsyncReactDelegate(this.getActivity(), engine.getReactNativeHost(), mModuleName, launchOptions);
        reactDelegate.setTrackParams(engine, runnerApp);
        reactDelegate.loadApp();
        View rootView = reactDelegate.getReactRootView();
        // Nothing is added if the delegate produced no root view; the lifecycle wiring below still
        // goes ahead.
        if (null != rootView) {
            addView(rootView);
            // The React root view takes this view's own width and height, or fills this view when it has none.
            rootView.setLayoutParams(getLayoutParams() == null
                    ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                    : new FrameLayout.LayoutParams(getLayoutParams()));
        }
        // The observer added by the first started load forwards to the newest delegate, so a later
        // load adds none.
        if (rnAppStarted) {
            return;
        }
        // Throws ClassCastException if the host is a plain Activity.
        FragmentActivity activity = (FragmentActivity) hostContext;
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    // Resume is forwarded whenever a delegate exists, but pause and destroy only
                    // when isCurrentActivity holds for this view's activity.
                    case ON_RESUME:
                        Log.d("RNBaseUnpackView", "onResume: ");
                        if (null != reactDelegate) {
                            reactDelegate.onHostResume();
                        }
                        break;
                    case ON_PAUSE:
                        Log.d("RNBaseUnpackView", "onPause: ");
                        if (null != reactDelegate && isCurrentActivity()) {
                            reactDelegate.onHostPause();
                        }
                        break;
                    case ON_DESTROY:
                        Log.d("RNBaseUnpackView", "onDestroy: ");
                        if (null != reactDelegate) {
                            if (isCurrentActivity()) {
                                reactDelegate.onHostDestroy();
                            }
                        }
                        // The observer removes itself on destroy; rnAppStarted stays true, so a
                        // later runApp on this view registers no new one.
                        activity.getLifecycle().removeObserver(this);
                        break;
                    default:
                        break;
                }
            }
        });

        // Set only after the observer is added, so a runApp that throws earlier leaves the flag
        // false.
        rnAppStarted = true;
    }

    // Checks via reflection whether the React instance is attached to this view's activity
    public final boolean isCurrentActivity() {
        // Reads the private mCurrentActivity field of ReactInstanceManager and compares
        // references; no delegate, no manager, or a failed reflection (printed, then falling
        // through) all count as current.
        if (reactDelegate != null) {
            ReactInstanceManager reactInstanceManager = reactDelegate.getReactInstanceManager();
            if (reactInstanceManager != null) {
                try {
                    Field field = ReactInstanceManager.class.getDeclaredField("mCurrentActivity");
                    field.setAccessible(true);
                    Activity currentActivity = (Activity) field.get(reactInstanceManager);
                    return currentActivity == getActivity();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Reloads with a null bundle, which forces a new sync, then reports the click to the
     * auto-track helper.
     */
    @SensorsDataInstrumented
    public final void onRefreshClick(String modulKey, String biz, Bundle launchOptions, View v) {
        loadReactView(modulKey, biz, null, launchOptions);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @SensorsDataInstrumented
    public final void onReloadClick(String modulKey, String biz, Bundle launchOptions, View v) {
        // Same reload as onRefreshClick; it is bound only the first time the refresh button is
        // created.
        loadReactView(modulKey, biz, null, launchOptions);
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
