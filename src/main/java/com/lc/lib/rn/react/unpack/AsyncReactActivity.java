/*
 * Hosts a React Native page whose JS bundle is loaded asynchronously after the activity is
 * created, and can be swapped for a newer bundle while the page stays open. onCreate reads the
 * launch extras into a running-app description, schedules a delayed loading indicator and asks the
 * engine to load the script. When loading completes, onBundleLoaded runs the app through runApp
 * and initView, which create and resume the delegate. rnAppStarted, set only in initView, gates
 * every later forwarding of pause, resume and destroy to the delegate. refreshUpdateRN rebuilds
 * the running app from a new bundle cache, tears down the current delegate and loads the new
 * script through onForceBundleLoaded.
 */
package com.lc.lib.rn.react.unpack;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.react.ReactActivityDelegate;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.lc.btl.lf.helper.TaskHelper;
import com.lc.lib.dispatch.ProtocolConfigManager;
import com.lc.lib.rn.Logs;
import com.lc.lib.rn.R;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.IReactPage;
import com.lc.lib.rn.react.IRunnerRnApp;
import com.lc.lib.rn.react.RNPageHelper;
import com.lc.lib.rn.react.bean.RNEvent;
import com.lc.lib.rn.react.bean.RnRunningApp;
import com.lc.lib.rn.react.constants.Extras;
import com.lc.lib.rn.react.helper.RnCacheManager;
import com.lc.lib.rn.react.helper.RnEventManager;
import com.lc.lib.rn.react.helper.RnExceptionHelper;
import com.lc.lib.rn.react.listener.IRnExceptionHandler;
import com.lc.lib.rn.react.orientation.RNFlipScreenHelper;
import com.lc.lib.rn.react.util.DismissLoadingHandler;
import com.lc.lib.ui.statusbar.IStatusBar;
import com.lc.lib.ui.statusbar.ImmersionBar;
import com.lc.stl.mvp.IActivityResultDispatch;
import com.shopify.reactnativeperformance.ReactNativePerformance;

import java.lang.reflect.Field;
import java.util.List;

import unnamed.ActivityRnHelper;
import unnamed.RnAppUtils;

public abstract class AsyncReactActivity extends AppCompatActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity, IReactPage, IActivityResultDispatch {
    /**
     * Built by initParams and rebuilt by refreshUpdateRN. Script loads read it when they run, not
     * when they are registered.
     */
    protected IRunnerRnApp runningApp;
    protected String moduleKey;
    protected String moduleName;
    protected String requestId;
    /**
     * Result of the first bundle load. It is only written in onBundleLoaded.
     */
    protected boolean bundleLoaded = false;
    protected boolean forceBundleLoaded = false;
    protected String grayFlag;

    /**
     * Set only by initView. Until then onPause, onResume, onDestroy and loadScriptByUpdate skip
     * the delegate, because delegate.onCreate has not yet run.
     */
    protected boolean rnAppStarted = false;
    public String bundleId;

    /**
     * Created by scheduleLoading and set back to null in onDestroy. hideLoading and onDestroy
     * check it for null because they can run before scheduleLoading or after onDestroy.
     */
    public Handler loadingHandler;

    /**
     * onActivityResult iterates this list while holding its own lock.
     */
    public final List<OnActivityResultListener> activityResultListeners = new IActivityResultDispatch.SafeList<>();
    /**
     * Final and assigned once in the constructor, so later reinit calls reuse the same delegate
     * object instead of replacing it.
     */
    public final AsyncActivityDelegate delegate;
    public RNFlipScreenHelper flipScreenHelper;

    public AsyncReactActivity() {
        // At construction initParams has not run yet, so the base getMainComponentName passes a
        // null moduleName to the delegate unless a subclass override supplies one.
        AsyncActivityDelegate activityDelegate = createReactActivityDelegate();
        this.delegate = activityDelegate;
    }

    @Override
    public void addOnActivityResultListener(OnActivityResultListener listener) {
        activityResultListeners.add(listener);
    }

    /**
     * 若要以UnpackRnActivity实现，此处必须覆盖
     *
     * @return
     */
    @Override
    public String bundlePath() {
        return getIntent().getStringExtra(Extras.EXTRA_BUNDLE_PATH);
    }

    public AsyncActivityDelegate createReactActivityDelegate() {
        return new AsyncActivityDelegate(this, getDelegateComponentName());
    }

    @Override
    public boolean debuggable() {
        return ActivityRnHelper.isDebuggable(this);
    }

    @Override
    public void finish() {
        // After finishing, this hands the result bundle that setResult cached under this page's
        // request id to RnEventManager, then drops the cache entry. If setResult was never called,
        // the event carries whatever the cache returns for that id.
        super.finish();
        String requestID = getIntent().getStringExtra(Extras.EXTRA_REQUEST_ID);
        Bundle bundle = (Bundle) RnCacheManager.getCache(requestID);
        RnEventManager.sendRnEvent(new RNEvent(requestID, bundle));
        RnCacheManager.remove(requestID);
    }

    @Override
    public ILCReactEngine getEngine() {
        return ActivityRnHelper.getEngine(this);
    }

    @Override
    public String getGrayFlag() {
        return grayFlag;
    }

    @Override
    public String getLanguage() {
        return ActivityRnHelper.getLanguage(this);
    }

    /**
     * Returns the name of the main component registered from JavaScript. This is used to schedule
     * rendering of the component.
     */
    @Nullable
    public String getMainComponentName() {
        return moduleName;
    }

    @Override
    public String getModuleKey() {
        return moduleKey;
    }

    @Override
    public String getModuleName() {
        return moduleName;
    }

    public final ReactInstanceManager getReactInstanceManager() {
        return delegate.getReactInstanceManager();
    }

    public final ReactNativeHost getReactNativeHost() {
        return delegate.getReactNativeHost();
    }

    @Override
    public IRunnerRnApp getRunnerApp() {
        return runningApp;
    }

    /**
     * Reports whether the React instance manager's current activity is this one, so callers don't
     * pause a delegate that another page now owns. It returns true when the delegate, host or
     * manager is null, and also when the private field can't be read.
     */
    public final boolean isReactCurrentActivity(AsyncActivityDelegate activityDelegate) {
        if (activityDelegate != null && activityDelegate.getReactNativeHost() != null && activityDelegate.getReactNativeHost().getReactInstanceManager() != null) {
            ReactInstanceManager instanceManager = activityDelegate.getReactNativeHost().getReactInstanceManager();

            Activity activity;
            // Read the activity currently attached to the instance manager
            try {
                Class<ReactInstanceManager> instanceManagerClass = ReactInstanceManager.class;
                // The current activity is read by reflection from the field named
                // "mCurrentActivity" on ReactInstanceManager. Any failure here lands in the catch
                // below.
                Field currentInstanceManagerField = instanceManagerClass.getDeclaredField("mCurrentActivity");
                currentInstanceManagerField.setAccessible(true);
                activity = (Activity) currentInstanceManagerField.get(instanceManager);
            } catch (Exception e) {
                e.printStackTrace();
                return true;
            }

            return activity == this;
        } else {
            return true;
        }
    }

    public final void hideLoading() {
        // This cancels the delayed 258 post. It relies on scheduleLoading having created
        // loadingHandler first.
        if (loadingHandler != null) {
            loadingHandler.removeMessages(DismissLoadingHandler.MSG_SHOW_LOADING);
        }
        dismissLoading();
    }

    /**
     * Null extras are replaced by an empty Bundle, so every value falls back to its default. Gray
     * flag, bundle version and hash become empty strings, the base version becomes "0.62", and the
     * module key, name and bundle id stay null. The bundle path is not read from this bundle but
     * from bundlePath(), which reads the intent.
     */
    public void initParams(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }
        moduleKey = bundle.getString(Extras.EXTRA_MODULE_KEY);
        moduleName = bundle.getString(Extras.EXTRA_MODULE_NAME);
        grayFlag = bundle.getString(Extras.EXTRA_GRAY_FLAG, "");

        String bundleVersion = bundle.getString(Extras.EXTRA_BUNDLE_VERSION, "");
        String bundleHash = bundle.getString(Extras.EXTRA_BUNDLE_HASH, "");
        String baseVersion = bundle.getString(Extras.EXTRA_BASE_VERSION, "0.62");
        bundleId = bundle.getString(Extras.EXTRA_BUNDLE_ID);
        RnRunningApp.Builder runningAppBuilder = new RnRunningApp.Builder(moduleKey, moduleName, bundlePath())
                .bundleVersion(bundleVersion)
                .grayFlag(grayFlag)
                .bundleHash(bundleHash)
                .baseVersion(baseVersion)
                .bundleId(bundleId)
                .unpack(true);
        runningApp = runningAppBuilder.builder();

    }

    /**
     * The navigation and status bar colours are always applied. The style switch and bind run only
     * when the "statusBarStyle" extra parses as an integer.
     */
    public void initStatusBar() {
        String statusBarStyle = getIntent().getStringExtra("statusBarStyle");
        int style = -1;
        try {
            // A missing or non-numeric extra, for example null or "dark", throws here, so style
            // stays -1 and the method returns before bind().
            style = Integer.parseInt(statusBarStyle);
        } catch (Exception e) {
            //ignore
        }

        IStatusBar iStatusBar = ImmersionBar.with(this);
        iStatusBar.setNavigationBarColor(ContextCompat.getColor(this, R.color.c43)).setKeyboardEnable(false).setSoftInputEnable(false);
        getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.c43));

        if (style == -1) {
            return;
        }
        // For example, "5" clears the toolbar view and goes full screen, while "3" or "4" makes
        // the status bar white. Other numbers such as "1" change nothing here but still reach
        // bind().
        switch (style) {
            case 0:
                iStatusBar.setToolBarView(null);
                break;
            case 3:
            case 4:
                iStatusBar.setStatusBarColor(Color.WHITE);
                break;
            case 5:
                iStatusBar.setToolBarView(null);
                iStatusBar.setFullScreen();
                break;

        }

        iStatusBar.bind();

    }


    /**
     * Called only through runApp. It marks the app as started before hideLoading and onResume, so
     * later lifecycle callbacks forward to the delegate.
     */
    public void initView() {
        delegate.onCreate(null);
        rnAppStarted = true;
        hideLoading();
        delegate.onResume();
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean isPageVisible() {
        return ActivityRnHelper.isPageVisible(this);
    }

    @Nullable
    public final String getDelegateComponentName() {
        return getMainComponentName();
    }


    /**
     * Runs from the engine's init listener once the React context exists. It reports success with
     * the intent's bundle path, and it loads whatever runningApp holds at callback time.
     */
    public final void loadScriptFromEngine(ILCReactEngine engine, LoadScriptListener listener) {
        engine.loadScript(this, runningApp, false);
        listener.onLoadComplete(true, bundlePath());
    }

    /**
     * Works like loadScriptFromEngine but reports the path given by loadScriptByUpdate, which is
     * the new bundle's path.
     */
    public final void loadScriptForBundle(LoadScriptListener listener, String bundlePath) {
        ILCReactEngine engine = delegate.getEngine();
        engine.loadScript(this, runningApp, false);
        listener.onLoadComplete(true, bundlePath);
    }

    /**
     * If the delegate throws while loading the app, the error is logged with the app key and the
     * activity finishes instead of showing a broken page.
     */
    public final void loadApp(String appKey) {
        try {
            delegate.loadApp(appKey);
        } catch (Exception e) {
            e.printStackTrace();
            Logs.rn.e("RN启动异常：appKey=" + appKey);
            finish();
        }
    }


    /**
     * Loads at once when the engine's React context is ready. Otherwise it defers the same work to
     * the engine's init listener. In both paths the listener is told the load succeeded.
     */
    public void loadScript(LoadScriptListener listener) {
        ILCReactEngine engine = delegate.getEngine();
        if (!engine.hasReactContextInit()) {
            engine.registerInitListener(() -> loadScriptFromEngine(engine, listener));
            return;
        }
        engine.loadScript(this, runningApp, false);
        listener.onLoadComplete(true, bundlePath());
    }

    /**
     * Points runningApp at the new bundle. If the app has started, it pauses the delegate (only
     * when this is the current React activity) and destroys it, then reinitialises the delegate
     * with the updated runner app before loading the script. rnAppStarted stays true across this,
     * so the next runApp creates and resumes the delegate again.
     */
    public void loadScriptByUpdate(LoadScriptListener listener, String bundlePath) {
        runningApp.setBundlePath(bundlePath);
        try {
            if (rnAppStarted && isReactCurrentActivity(delegate)) {
                delegate.onPause();
            }
        } catch (Exception e) {
            //ignore
        }
        if (rnAppStarted) {
            delegate.onDestroy();
        }
        delegate.reinit(getRunnerApp());
        if (delegate.getEngine().hasReactContextInit()) {
            delegate.getEngine().loadScript(this, runningApp, false);
            listener.onLoadComplete(true, bundlePath);
        } else {
            delegate.getEngine().registerInitListener(() -> loadScriptForBundle(listener, bundlePath));
        }
    }

    /**
     * Entry point for the first load in onCreate. A failed load or an exception from runApp hides
     * the loading indicator, and the exception is reported as TYPE_RUN_APP.
     */
    public final void onBundleLoaded(boolean result, String bundlePath) {
        bundleLoaded = result;
        if (bundleLoaded) {
            try {
                runApp(bundlePath);
            } catch (Exception e) {
                RnExceptionHelper.getInstance().postException(getEngine(), runningApp, IRnExceptionHandler.ExceptionType.TYPE_RUN_APP, e, this);
                hideLoading();
            }
        } else {
            hideLoading();
        }
    }

    /**
     * Entry point for reloads from refreshUpdateRN. Exceptions from runApp are reported as
     * TYPE_REFRESH_RUN_APP. This path does not touch the loading indicator.
     */
    public final void onForceBundleLoaded(boolean result, String bundlePath) {
        forceBundleLoaded = result;
        if (forceBundleLoaded) {
            try {
                runApp(bundlePath);
                Logs.rn.i("refreshUpdateRN-runApp(%s)", runningApp);
            } catch (Exception e) {
                RnExceptionHelper.getInstance().postException(getEngine(), runningApp, IRnExceptionHandler.ExceptionType.TYPE_REFRESH_RUN_APP, e, this);
            }
        }
    }

    /**
     * Shows the loading indicator only if loading takes longer than 800 ms, and queues a dismiss
     * after 10000 ms. For example, a script ready after 500 ms reaches hideLoading, which removes
     * the pending show message before it fires. The string in message.obj is the text the handler
     * shows.
     */
    public final void scheduleLoading() {
        loadingHandler = new DismissLoadingHandler(this);
        Message message = new Message();
        message.what = DismissLoadingHandler.MSG_SHOW_LOADING;
        message.obj = "加载中";
        loadingHandler.sendMessageDelayed(message, 800);
        loadingHandler.sendEmptyMessageDelayed(DismissLoadingHandler.MSG_DISMISS_LOADING, 10000);
    }

    @Override
    @CallSuper
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        delegate.onActivityResult(requestCode, resultCode, data);

        // Registered listeners are notified after the delegate. Null entries are skipped.
        synchronized (activityResultListeners) {
            for (OnActivityResultListener listener : activityResultListeners) {
                if (listener != null) {
                    listener.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        // Fragments are told about the result only while visible. Hidden ones are logged and
        // skipped.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                if (fragment != null) {
                    if (fragment.isVisible()) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    } else {
                        Logs.rn.e("fragment is not visible ,tag=%s", fragment.getTag());
                    }

                } else {
                    Logs.rn.e("fragment is null");
                }
            }
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // flipScreenHelper is created at the start of onCreate, so it exists by the time the
        // window is attached.
        flipScreenHelper.onAttach();
    }

    @Override
    public void onBackPressed() {
        ReactActivityDelegate reactActivityDelegate = this.delegate;
        // The delegate is normally non-null because the constructor assigns it. The super path
        // runs only if createReactActivityDelegate returns null.
        if (reactActivityDelegate != null) {
            reactActivityDelegate.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        ReactActivityDelegate reactActivityDelegate = this.delegate;
        if (reactActivityDelegate != null) {
            reactActivityDelegate.onConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The screen helper is created first because onAttachedToWindow, onResume and onPause use
        // it. The page starts locked to portrait.
        flipScreenHelper = new RNFlipScreenHelper(this);
        flipScreenHelper.setMIsLockScreen(true);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        initStatusBar();
        super.onCreate(savedInstanceState);
        // The page id and scheme are added to the intent before delegate.setBundle and initParams
        // read the extras, so both see them. The page id is this instance's hash code as a string.
        this.getIntent().putExtra(Extras.EXTRA_PAGE_ID, this.hashCode() + "");
        this.getIntent().putExtra(Extras.EXTRA_SCHEME, ProtocolConfigManager.getInstance().getProtocolScheme().getScheme());
        delegate.setBundle(getIntent().getExtras());
        setContentView(R.layout.activity_react_native);
        initParams(getIntent().getExtras());
        // This must run before loadScript, because a script that is already available completes
        // synchronously and calls hideLoading, which needs loadingHandler to exist.
        scheduleLoading();
        requestId = getIntent().getStringExtra(Extras.EXTRA_REQUEST_ID);
        // Registers the page under its request id. onDestroy removes it under the same id.
        RNPageHelper.getInstance().putReactPage(requestId, this);
        // Completion feeds onBundleLoaded, which starts the app through runApp and initView.
        loadScript((result, bundlePath) -> onBundleLoaded(result, bundlePath));
    }

    @Override
    public void onDestroy() {
        // Removes only the pending dismiss message before the handler is dropped.
        if (loadingHandler != null) {
            loadingHandler.removeMessages(DismissLoadingHandler.MSG_DISMISS_LOADING);
            loadingHandler = null;
        }
        super.onDestroy();
        // The delegate is destroyed only if initView created it.
        if (rnAppStarted) {
            delegate.onDestroy();
        }
        RNPageHelper.getInstance().removePage(requestId);
        TaskHelper.cancelGroup("protocol_mqtt_request");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The delegate sees each key event first. super runs only when the delegate doesn't
        // consume it, because || short-circuits.
        return delegate.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return delegate.onKeyLongPress(keyCode, event) || super.onKeyLongPress(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return delegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The intent reaches super only when the delegate reports it was not handled.
        if (!delegate.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The orientation observer stops on every pause and restarts in onResume.
        flipScreenHelper.stopObserver();
        // The pause reaches the delegate only after the app has started and while this activity is
        // still the instance manager's current activity. Exceptions are swallowed.
        if (rnAppStarted) {
            try {
                if (isReactCurrentActivity(delegate)) {
                    delegate.onPause();
                }
            } catch (Exception e) {
                //ignore
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        delegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        flipScreenHelper.startObserver();
        // Before initView runs, resume is not forwarded. initView resumes the delegate itself.
        if (rnAppStarted) {
            delegate.onResume();
        }
    }

    @Override
    public void refreshUpdateRN(IRnApp app, IBundleCache bundleCache) {
        Logs.rn.i("refreshUpdateRN--->" + app);
        ReactNativePerformance.onAppStarted();
        this.moduleKey = app.getAppId();
        this.moduleName = RnAppUtils.resolveModuleName(app, bundleCache);
        this.bundleId = bundleCache.bundleId();
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putString(Extras.EXTRA_BUNDLE_PATH, bundleCache.getBundlePath());
        bundle.putString(Extras.EXTRA_BUNDLE_HASH, bundleCache.getBundleHash());
        bundle.putString(Extras.EXTRA_BUNDLE_VERSION, bundleCache.getVersion());
        bundle.putString(Extras.EXTRA_BUNDLE_ID, this.bundleId);
        bundle.putString(Extras.EXTRA_BASE_VERSION, bundleCache.getBaseVersion());
        bundle.putString(Extras.EXTRA_LOAD_TYPE, "network");
        getIntent().putExtras(bundle);
        RnRunningApp.Builder runningAppBuilder = new RnRunningApp.Builder(this.moduleKey, this.moduleName, bundlePath())
                .bundleVersion(bundleCache.getVersion())
                .grayFlag(this.grayFlag)
                .bundleHash(bundleCache.getBundleHash())
                .bundleId(bundleCache.bundleId())
                .baseVersion(bundleCache.getBaseVersion())
                .unpack(true);
        this.runningApp = runningAppBuilder.builder();
        // The reload completes through onForceBundleLoaded, not onBundleLoaded, so it sets
        // forceBundleLoaded and reports failures as refresh errors.
        this.loadScriptByUpdate((result, bundlePath) -> onForceBundleLoaded(result, bundlePath), bundleCache.getBundlePath());
    }

    @Override
    public void removeOnActivityResultListener(OnActivityResultListener listener) {
        activityResultListeners.remove(listener);
    }

    @Override
    public void requestPermissions(String[] permissions, int requestCode, PermissionListener listener) {
        delegate.requestPermissions(permissions, requestCode, listener);
    }

    public void runApp(String bundlePath) {
        // If the React context already exists, the bundle path is set on it before initView
        // creates the view. Otherwise only initView runs.
        ReactInstanceManager instanceManager = delegate.getReactNativeHost().getReactInstanceManager();
        ReactContext context = instanceManager.getCurrentReactContext();
        if (context != null) {
            UnpackScriptLoadHelper.setJsBundleAssetPath(context, bundlePath);
        }
        initView();
    }

    @Override
    public void setReactOrientation(int orientation) {
        //处理竖屏
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            flipScreenHelper.setMIsLockScreen(false);
            flipScreenHelper.setOrientationPortrait();
            flipScreenHelper.setMIsLockScreen(true);
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            flipScreenHelper.setMIsLockScreen(false);
            flipScreenHelper.setOrientationLandScape();
            flipScreenHelper.setMIsLockScreen(true);
        }
        // The sensor variants set the orientation, call enableLandscape and stay unlocked. Any
        // other value is passed straight to setRequestedOrientation.
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT) {
            flipScreenHelper.setMIsLockScreen(false);
            flipScreenHelper.setOrientationPortrait();
            flipScreenHelper.enableLandscape();
        } else if (orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE) {
            flipScreenHelper.setMIsLockScreen(false);
            flipScreenHelper.setOrientationLandScape();
            flipScreenHelper.enableLandscape();
        } else {
            setRequestedOrientation(orientation);
        }
    }

    @Override
    public void setResult(int resultCode, Bundle bundle) {
        setResult(resultCode, new Intent().putExtras(bundle));
        RnCacheManager.putCache(getIntent().getStringExtra(Extras.EXTRA_REQUEST_ID), bundle);
    }

    @Override
    public Activity getActivity() {
        return this;
    }
}
