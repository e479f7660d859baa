/*
 * Hosts a React Native page that loads an unpacked JS bundle in debug mode and then starts the
 * app. onCreate stores a page id and protocol scheme in the intent, reads module key, name, gray
 * flag, version and hash into a runner-app descriptor, arms a delayed loading-dismiss message,
 * then loads the bundle script. The load callback runs the app, which creates and resumes the
 * React delegate and sets rnAppStarted. Lifecycle, key, permission and result events go to the
 * delegate; pause, resume and destroy reach it only once rnAppStarted is true. Results passed to
 * setResult are cached by request id and sent as an RNEvent on finish.
 */
package com.lc.lib.rn.react.unpack;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.lc.lib.dispatch.ProtocolConfigManager;
import com.lc.lib.rn.Logs;
import com.lc.lib.rn.R;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.IReactPage;
import com.lc.lib.rn.react.IRunnerRnApp;
import com.lc.lib.rn.react.bean.RNEvent;
import com.lc.lib.rn.react.bean.RnRunningApp;
import com.lc.lib.rn.react.constants.Extras;
import com.lc.lib.rn.react.helper.RnCacheManager;
import com.lc.lib.rn.react.helper.RnEventManager;
import com.lc.lib.rn.react.helper.RnExceptionHelper;
import com.lc.lib.rn.react.listener.IRnExceptionHandler;
import com.lc.lib.rn.react.util.DismissLoadingHandler;
import com.lc.stl.control.ILoadingControl;
import com.lc.stl.mvp.IActivityResultDispatch;

import java.util.Iterator;
import java.util.List;

import unnamed.ActivityRnHelper;

public abstract class AsyncReactDebugActivity extends FragmentActivity implements DefaultHardwareBackBtnHandler, PermissionAwareActivity, IReactPage, IActivityResultDispatch, ILoadingControl {
    /**
     * Holds the success flag passed to onScriptLoaded; it stays false until the script load
     * callback fires.
     */
    protected boolean bundleLoaded = false;
    /**
     * Becomes true only in initView, after the delegate's onCreate. Until then onPause, onResume
     * and onDestroy skip the delegate, so it is never paused or destroyed before it was created.
     */
    protected boolean rnAppStarted = false;
    protected String grayFlag;
    protected String moduleKey;
    protected String moduleName;
    public IRunnerRnApp runnerApp;
    /**
     * Listeners notified by onActivityResult after the delegate; that iteration synchronizes on
     * this list.
     */
    public final List<OnActivityResultListener> activityResultListeners = new SafeList<>();
    /**
     * Built during field initialisation, before onCreate and initParams run. moduleName is
     * therefore still null here, and the delegate receives a null component name unless a subclass
     * overrides getMainComponentName.
     */
    public final AsyncActivityDebugDelegate reactDelegate = createReactActivityDelegate();
    public Handler dismissHandler;

    @Nullable
    private String resolveMainComponentName() {
        return this.getMainComponentName();
    }

    /**
     * Records the outcome and runs the app from path only on success. Any exception from runApp
     * goes to RnExceptionHelper as a run-app failure instead of propagating. On failure nothing is
     * started, so rnAppStarted stays false.
     */
    private void onScriptLoaded(boolean success, String path) {
        this.bundleLoaded = success;
        if (success) {
            try {
                this.runApp(path);
            } catch (Exception e) {
                RnExceptionHelper.getInstance().postException(this.getEngine(), this.runnerApp, IRnExceptionHandler.ExceptionType.TYPE_RUN_APP, e, this);
            }
        }

    }

    public void addOnActivityResultListener(OnActivityResultListener l) {
        this.activityResultListeners.add(l);
    }

    @Override
    public String bundlePath() {
        return this.getIntent().getStringExtra(Extras.EXTRA_BUNDLE_PATH);
    }

    public AsyncActivityDebugDelegate createReactActivityDelegate() {
        return new AsyncActivityDebugDelegate(this, this.resolveMainComponentName());
    }

    @Override
    public boolean debuggable() {
        return ActivityRnHelper.debuggable(this);
    }

    /**
     * Calls super.finish first, then publishes the result. The Bundle that setResult cached under
     * this page's request id is sent as an RNEvent; it is null if setResult was never called. The
     * cache entry is removed afterwards.
     */
    @Override
    public void finish() {
        super.finish();
        Intent intent = this.getIntent();
        String requestId = intent.getStringExtra(Extras.EXTRA_REQUEST_ID);
        Bundle bundle = (Bundle)RnCacheManager.getCache(requestId);
        RnEventManager.sendRnEvent(new RNEvent(requestId, bundle));
        RnCacheManager.remove(requestId);
    }

    @Override
    public ILCReactEngine getEngine() {
        return ActivityRnHelper.getEngine(this);
    }

    @Override
    public String getGrayFlag() {
        return this.grayFlag;
    }

    @Override
    public String getLanguage() {
        return ActivityRnHelper.getLanguage(this);
    }

    @Nullable
    public String getMainComponentName() {
        return this.moduleName;
    }

    @Override
    public String getModuleKey() {
        return this.moduleKey;
    }

    @Override
    public String getModuleName() {
        return this.moduleName;
    }

    public final ReactInstanceManager getReactInstanceManager() {
        return this.reactDelegate.getReactInstanceManager();
    }

    public final ReactNativeHost getReactNativeHost() {
        return this.reactDelegate.getReactNativeHost();
    }

    @Override
    public IRunnerRnApp getRunnerApp() {
        return this.runnerApp;
    }

    /**
     * A null bundle is treated as empty: moduleKey and moduleName become null, while grayFlag,
     * version and hash fall back to empty strings. The runner app always takes the intent's bundle
     * path and is built with unpack(true).
     */
    public void initParams(Bundle bundle) {
        if (bundle == null) {
            bundle = new Bundle();
        }

        this.moduleKey = bundle.getString(Extras.EXTRA_MODULE_KEY);
        this.moduleName = bundle.getString(Extras.EXTRA_MODULE_NAME);
        this.grayFlag = bundle.getString(Extras.EXTRA_GRAY_FLAG, "");
        String bundleVersion = bundle.getString(Extras.EXTRA_BUNDLE_VERSION, "");
        String bundleHash = bundle.getString(Extras.EXTRA_BUNDLE_HASH, "");
        this.runnerApp = (new RnRunningApp.Builder(this.moduleKey, this.moduleName, this.bundlePath())).bundleHash(bundleHash).bundleVersion(bundleVersion).unpack(true).builder();
    }

    /**
     * Creates the delegate with no saved state and marks the app started, so later lifecycle calls
     * are forwarded, then resumes the delegate.
     */
    public void initView() {
        this.reactDelegate.onCreate((Bundle)null);
        this.rnAppStarted = true;
        this.reactDelegate.onResume();
    }

    public void invokeDefaultOnBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean isPageVisible() {
        return ActivityRnHelper.isPageVisible(this);
    }

    /**
     * Any exception from the delegate is logged with the app key, and the page is closed through
     * finish, which still sends the request's RNEvent.
     */
    public final void loadApp(String appKey) {
        try {
            this.reactDelegate.loadApp(appKey);
        } catch (Exception e) {
            e.printStackTrace();
            Logs.rn.e("RN启动异常：appKey=" + appKey);
            this.finish();
        }

    }

    /**
     * Loads the bundle at the intent's bundle path into the catalyst instance of this page's React
     * host, passing the module key and force=false. The listener is then called synchronously,
     * always with true and that path, so onScriptLoaded runs inside onCreate.
     */
    public void loadScript(LoadScriptListener listener) {
        String key = this.bundlePath();
        DebugUnpackScriptLoadHelper.loadScript(this, DebugUnpackScriptLoadHelper.getCatalystInstance(this.getReactNativeHost()), this.getModuleKey(), key, false);
        listener.onLoadComplete(true, key);
    }

    /**
     * Dispatch order is the activity's super, then the React delegate, then registered listeners
     * (null entries skipped), then fragments.
     */
    @CallSuper
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        this.reactDelegate.onActivityResult(requestCode, resultCode, data);
        synchronized(this.activityResultListeners) {
            Iterator<OnActivityResultListener> listenerIterator = this.activityResultListeners.iterator();

            while(listenerIterator.hasNext()) {
                OnActivityResultListener l = listenerIterator.next();
                if (l != null) {
                    l.onActivityResult(requestCode, resultCode, data);
                }
            }
        }

        // Only fragments that are currently visible receive the result; hidden or null entries are
        // only logged.
        List<Fragment> list = this.getSupportFragmentManager().getFragments();
        if (list != null) {
            Iterator<Fragment> fragmentIterator = list.iterator();

            while(fragmentIterator.hasNext()) {
                Fragment fragment = fragmentIterator.next();
                if (fragment != null) {
                    if (fragment.isVisible()) {
                        fragment.onActivityResult(requestCode, resultCode, data);
                    } else {
                        Logs.rn.e("fragment is not visible ,tag=%s", new Object[]{fragment.getTag()});
                    }
                } else {
                    Logs.rn.e("fragment is null");
                }
            }
        }

    }

    public void onBackPressed() {
        if (this.reactDelegate != null) {
            this.reactDelegate.onBackPressed();
        } else {
            super.onBackPressed();
        }

    }

    /**
     * The page id (this instance's hashCode as a string) and the scheme are written into the
     * intent before its extras are read for the delegate and initParams. That order is what lets
     * both see these values.
     */
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.getIntent().putExtra(Extras.EXTRA_PAGE_ID, hashCode() + "");
        this.getIntent().putExtra(Extras.EXTRA_SCHEME, ProtocolConfigManager.getInstance().getProtocolScheme().getScheme());
        this.reactDelegate.setBundle(this.getIntent().getExtras());
        this.setContentView(R.layout.activity_react_native);
        this.initParams(this.getIntent().getExtras());
        this.dismissHandler = new DismissLoadingHandler(this);
        // Schedules the loading-dismiss message 10 seconds (10000 ms) out; onDestroy cancels it if
        // the page closes first.
        this.dismissHandler.sendEmptyMessageDelayed(DismissLoadingHandler.MSG_DISMISS_LOADING, 10000L);
        this.loadScript((success, path) -> {
            this.onScriptLoaded(success, path);
        });
    }

    /**
     * Removes the pending dismiss message and drops the handler before super.onDestroy, so the
     * message cannot fire on a destroyed page. The delegate is destroyed only if initView created
     * it.
     */
    public void onDestroy() {
        if (this.dismissHandler != null) {
            this.dismissHandler.removeMessages(DismissLoadingHandler.MSG_DISMISS_LOADING);
            this.dismissHandler = null;
        }

        super.onDestroy();
        if (this.rnAppStarted) {
            this.reactDelegate.onDestroy();
        }

    }

    /**
     * The delegate gets the first chance at each key event; default handling runs only when the
     * delegate does not consume it.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return this.reactDelegate.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }

    public boolean onKeyLongPress(int keyCode, KeyEvent event) {
        return this.reactDelegate.onKeyLongPress(keyCode, event) || super.onKeyLongPress(keyCode, event);
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        return this.reactDelegate.onKeyUp(keyCode, event) || super.onKeyUp(keyCode, event);
    }

    /**
     * Falls back to the framework only when the delegate reports that it did not handle the
     * intent.
     */
    public void onNewIntent(Intent intent) {
        if (!this.reactDelegate.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }

    }

    public void onPause() {
        super.onPause();
        if (this.rnAppStarted) {
            this.reactDelegate.onPause();
        }

    }

    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        this.reactDelegate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    public void onResume() {
        super.onResume();
        if (this.rnAppStarted) {
            this.reactDelegate.onResume();
        }

    }

    public void refreshUpdateRN(IRnApp app, IBundleCache cache) {
        ActivityRnHelper.refreshUpdateRN(this, app, cache);
    }

    public void removeOnActivityResultListener(OnActivityResultListener l) {
        this.activityResultListeners.remove(l);
    }

    public void requestPermissions(String[] permissionNames, int requestCode, PermissionListener listener) {
        this.reactDelegate.requestPermissions(permissionNames, requestCode, listener);
    }

    /**
     * Sets path as the JS bundle asset path on the current React context of UnpackReactAppDebug's
     * host, then creates and resumes the delegate through initView.
     */
    public void runApp(String path) {
        DebugUnpackScriptLoadHelper.setJsBundleAssetPath(UnpackReactAppDebug.getReactApplication().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(), path);
        this.initView();
    }

    public void setReactOrientation(int orientation) {
        ActivityRnHelper.setReactOrientation(this, orientation);
    }

    /**
     * Sets the standard activity result with the bundle as intent extras. It also caches the
     * bundle under the request id, so finish can send it as an RNEvent.
     */
    @Override
    public void setResult(int resultCode, Bundle bundle) {
        this.setResult(resultCode, (new Intent()).putExtras(bundle));
        RnCacheManager.putCache(this.getIntent().getStringExtra(Extras.EXTRA_REQUEST_ID), bundle);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    @Override
    public void showLoading() {
    }
}
