/*
 * Abstract activity that hosts one React Native page. onCreate styles the status bar, reads the
 * bundle path and gray flag from the intent, finishes at once without a bundle path, and otherwise
 * inflates the layout and runs beforeViewBind, bindView and afterViewBind in that order: the first
 * starts the React app, the second finds the container and the third attaches the root view.
 * Lifecycle, back, menu, permission and activity-result events go to the ReactInstanceManager
 * while it exists. Results come back through setResult, which caches the bundle under the request
 * id, and finish, which sends that cache as an RNEvent and then drops it.
 */
package com.lc.lib.rn.react;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.modules.core.PermissionAwareActivity;
import com.facebook.react.modules.core.PermissionListener;
import com.facebook.react.shell.MainReactPackage;
import com.lc.lib.dispatch.ProtocolConfigManager;
import com.lc.lib.rn.Logs;
import com.lc.lib.rn.R;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.bean.RNEvent;
import com.lc.lib.rn.react.constants.Extras;
import com.lc.lib.rn.react.helper.RnCacheManager;
import com.lc.lib.rn.react.helper.RnEventManager;
import com.lc.lib.rn.react.helper.RnExceptionHelper;
import com.lc.lib.rn.react.listener.IRnExceptionHandler;
import com.lc.lib.rn.react.unpack.ILCReactEngine;
import com.lc.lib.rn.react.util.DismissLoadingHandler;
import com.lc.lib.ui.darkmode.DarkModeUtils;
import com.lc.lib.ui.statusbar.IStatusBar;
import com.lc.lib.ui.statusbar.ImmersionBar;
import com.lc.stl.mvp.IActivityResultDispatch;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.swmansion.rnscreens.RNScreensPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.reactnative.maskedview.RNCMaskedViewPackage;

import unnamed.ActivityRnHelper;

public abstract class RNBaseActivity extends AppCompatActivity implements IReactPage, PermissionAwareActivity, DefaultHardwareBackBtnHandler, IActivityResultDispatch {
    /**
     * Taken from EXTRA_MODULE_NAME, or "rnapp" when absent.
     */
    public String moduleName;
    /**
     * Null or empty makes onCreate finish before any view or manager exists.
     */
    public String bundlePathValue;
    public String grayFlagValue;
    /**
     * Null before beforeViewBind and after onDestroy, hence the null checks in each forwarding
     * method.
     */
    protected ReactInstanceManager instanceManager;
    protected ReactRootView reactRootView;
    public FrameLayout contentLayout;
    @Nullable
    public PermissionListener permissionListener;
    protected boolean hasChangedOrientation = false;
    public Handler timeoutHandler;
    /**
     * onActivityResult holds this list's monitor while it iterates.
     */
    public final List<OnActivityResultListener> activityResultListeners = new SafeList<>();

    @Override
    public void addOnActivityResultListener(@NonNull OnActivityResultListener listener) {
        activityResultListeners.add(listener);
    }

    @Override
    public void removeOnActivityResultListener(@NonNull OnActivityResultListener listener) {
        activityResultListeners.remove(listener);
    }

    @Override
    public Activity getActivity() {
        return this;
    }

    public boolean needShake() {
        return false;
    }

    /**
     * Called through WeakActivityListener once the manager reports a ready context; the base does
     * nothing.
     */
    public void onReactContextInitialized(ReactContext reactContext) {
    }

    @Override
    public ILCReactEngine getEngine() {
        return ActivityRnHelper.engineOf(this);
    }

    /**
     * The layout must contain R.id.layout_content, or afterViewBind fails and the error is
     * reported from onCreate.
     */
    public int getRootLayoutId() {
        return R.layout.activity_react_native;
    }


    @Override
    public void setReactOrientation(int orientation) {
        ActivityRnHelper.applyReactOrientation(this, orientation);
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Runs before super.onCreate and uses only the intent extras and the window.
        initStatusBar();
        super.onCreate(savedInstanceState);
        Bundle args = getIntent().getExtras();
        initParam(args);
        // The early finish still runs the finish override, so an RNEvent is sent for the request
        // id; later lifecycle calls find null fields and skip their work.
        if (TextUtils.isEmpty(bundlePathValue)) {
            finish();
            return;
        }
        final View rootView = LayoutInflater.from(this).inflate(getRootLayoutId(), null, false);
        setContentView(rootView);
        // Any exception from the three hooks is posted to RnExceptionHelper as TYPE_CREATE_CONTEXT
        // instead of crashing, and the activity stays open with whatever was built.
        try {
            beforeViewBind(rootView);
            bindView(rootView);
            afterViewBind(rootView, savedInstanceState);
        } catch (Exception e) {
            RnExceptionHelper.getInstance().postException(null, null, IRnExceptionHandler.ExceptionType.TYPE_CREATE_CONTEXT, e, this);
        }
    }

    public void beforeViewBind(View rootView) {
        moduleName = getIntent().getStringExtra(Extras.EXTRA_MODULE_NAME);
        if (moduleName == null) {
            moduleName = "rnapp";
        }
        reactRootView = new ReactRootView(this);
        instanceManager = RNManagerHelper.getInstance().getManager(this);
        // The listener holds the activity only weakly, so registering it with the manager keeps no
        // strong reference to the page.
        instanceManager.addReactInstanceEventListener(new WeakActivityListener(this));
        getIntent().putExtra(Extras.EXTRA_PAGE_ID, this.hashCode());
        getIntent().putExtra(Extras.EXTRA_SCHEME, ProtocolConfigManager.getInstance().getProtocolScheme().getScheme());
        // Passes "dark" or "light" from the current night mode.
        getIntent().putExtra(Extras.EXTRA_DARK_MODE, DarkModeUtils.isDarkMode(this) ? "dark" : "light");
        reactRootView.startReactApplication(instanceManager, moduleName, getIntent().getExtras());
        // Posts MSG_DISMISS_LOADING to fire 10000 ms after the app starts; onDestroy removes it if
        // still pending.
        timeoutHandler = new DismissLoadingHandler(this);
        timeoutHandler.sendEmptyMessageDelayed(DismissLoadingHandler.MSG_DISMISS_LOADING, 10000L);
    }

    public void bindView(View rootView) {
        contentLayout = findViewById(R.id.layout_content);
    }

    public void afterViewBind(View rootView, @Nullable Bundle saveInstance) {
        // contentLayout is null if bindView found no R.id.layout_content, and the exception is
        // caught in onCreate.
        contentLayout.addView(reactRootView);
    }

    public void initParam(@Nullable Bundle args) {
        // A null bundle is treated as empty, so the path becomes null and the gray flag "".
        if (args == null) {
            args = new Bundle();
        }
        bundlePathValue = args.getString(Extras.EXTRA_BUNDLE_PATH);
        grayFlagValue = args.getString(Extras.EXTRA_GRAY_FLAG, "");
    }

    @Override
    public void finish() {
        // Reads the bundle that setResult cached under the same request id, sends it as an
        // RNEvent, then removes the entry; this happens on every finish.
        super.finish();
        String requestId = getIntent().getStringExtra(Extras.EXTRA_REQUEST_ID);
        Bundle cache = (Bundle) RnCacheManager.getCache(requestId);
        RnEventManager.sendRnEvent(new RNEvent(requestId, cache));
        RnCacheManager.remove(requestId);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        // Every configuration change reaches super, which the framework requires; its fragments and
        // listeners hear it there.
        super.onConfigurationChanged(newConfig);
    }

    @CallSuper
    @Override
    public void onBackPressed() {
        // React gets the back press first; the JS side falls back through
        // invokeDefaultOnBackPressed.
        if (instanceManager != null) {
            instanceManager.onBackPressed();
        } else {
            super.onBackPressed();
        }
    }

    @CallSuper
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Menu opens React's developer options and consumes the key; other keys, or a missing
        // manager, go to super.
        if (keyCode == KeyEvent.KEYCODE_MENU && instanceManager != null) {
            instanceManager.showDevOptionsDialog();
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @CallSuper
    @Override
    public void onPause() {
        super.onPause();
        if (instanceManager != null) {
            instanceManager.onHostPause(this);
        }
    }

    @Override
    public void refreshUpdateRN(IRnApp rnApp, IBundleCache cache) {
        ActivityRnHelper.refreshUpdate(this, rnApp, cache);
    }

    @CallSuper
    @Override
    public void onResume() {
        super.onResume();
        if (instanceManager != null) {
            instanceManager.onHostResume(this, this);
        }
    }

    @CallSuper
    @Override
    public void onDestroy() {
        // The pending timeout message is removed first so it cannot run after the page is
        // destroyed.
        if (timeoutHandler != null) {
            timeoutHandler.removeMessages(DismissLoadingHandler.MSG_DISMISS_LOADING);
            timeoutHandler = null;
        }
        super.onDestroy();
        if (reactRootView != null) {
            // The app is unmounted and its container emptied before the manager is told the host
            // is gone; clearing both fields makes later forwarding skip.
            reactRootView.unmountReactApplication();
            if (contentLayout != null) {
                contentLayout.removeAllViews();
            }
        }
        if (instanceManager != null) {
            instanceManager.onHostDestroy(this);
        }
        instanceManager = null;
        reactRootView = null;
    }

    @CallSuper
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // One result goes three ways: to the manager, to each non-null registered listener, then
        // to each visible fragment; hidden or null fragments are only logged.
        super.onActivityResult(requestCode, resultCode, data);
        if (instanceManager != null) {
            instanceManager.onActivityResult(this, requestCode, resultCode, data);
        }
        synchronized (activityResultListeners) {
            for (OnActivityResultListener item : activityResultListeners) {
                if (item != null) {
                    item.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        //handle fragment
        final List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null) {
            for (final Fragment fragment : fragments) {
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

    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void requestPermissions(final String[] permissions, final int requestCode, final PermissionListener listener) {
        // Only one listener is kept; a later request replaces it, and it is not cleared after a
        // result, so it also receives later permission results.
        permissionListener = listener;
        ActivityCompat.requestPermissions(this, permissions, requestCode);
    }

    @Override
    public void onRequestPermissionsResult(
            final int requestCode,
            @NonNull final String[] permissions,
            @NonNull final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionListener != null) {
            permissionListener.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public boolean debuggable() {
        return ActivityRnHelper.isDebuggable(this);
    }

    @Override
    public boolean isPageVisible() {
        return ActivityRnHelper.isPageVisibleOf(this);
    }

    @Override
    public abstract void showLoading(String message);

    @Override
    public abstract void dismissLoading();

    @Override
    public String bundlePath() {
        return this.bundlePathValue;
    }

    @CallSuper
    @Override
    public List<com.facebook.react.ReactPackage> getExtrasPackage() {
        // Builds new package instances on each call; @CallSuper means overrides should extend this
        // list, not replace it.
        List<ReactPackage> list = new ArrayList<>();
        list.add(new MainReactPackage());
        list.add(new RNGestureHandlerPackage());
        list.add(new SafeAreaContextPackage());
        list.add(new ReanimatedPackage());
        list.add(new RNCMaskedViewPackage());
        list.add(new NativePackage());
        list.add(new RNScreensPackage());
        return list;
    }

    @Override
    public void setResult(int resultcode, Bundle bundle) {
        // The bundle is both set as the activity result and cached under the request id so that
        // finish can send it as an RNEvent.
        setResult(resultcode, new Intent().putExtras(bundle));
        String tag = getIntent().getStringExtra(Extras.EXTRA_REQUEST_ID);
        RnCacheManager.putCache(tag, bundle);
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        // Calls super directly; calling this class's onBackPressed would send the press back into
        // React.
        super.onBackPressed();
    }

    @Override
    public String getModuleName() {
        return this.moduleName;
    }

    @Override
    public String getModuleKey() {
        // Missing key becomes "", so callers never get null.
        final String key = getIntent().getStringExtra(Extras.EXTRA_MODULE_KEY);
        if (key == null) {
            return "";
        } else {
            return key;
        }
    }

    @Override
    public String getLanguage() {
        return ActivityRnHelper.languageOf(this);
    }

    @Override
    public String getGrayFlag() {
        return this.grayFlagValue;
    }

    @Override
    public IRunnerRnApp getRunnerApp() {
        return ActivityRnHelper.runnerAppOf(this);
    }

    public void initStatusBar() {
        final Bundle extras = getIntent().getExtras();
        // Absent or non-numeric styles leave type at -1, so only the defaults below apply and bind
        // is skipped.
        final String statusBarStyle = extras == null ? "-1" : extras.getString("statusBarStyle", "-1");
        int type = -1;
        try {
            type = Integer.parseInt(statusBarStyle);
        } catch (Exception ignored) {
        }
        final IStatusBar statusBar = ImmersionBar.with(this);
        //默认导航栏颜色
        statusBar.setNavigationBarColor(Color.WHITE)
                .setKeyboardEnable(false).setSoftInputEnable(false);
        // The window's status bar color is set to c43 for every style, before any case below
        // changes it.
        final int rnDefaultStatusColor = ContextCompat.getColor(this, R.color.c43);
        this.getWindow().setStatusBarColor(rnDefaultStatusColor);
        if (type == -1) {
            return;
        }
        // For example, "5" clears the toolbar view, goes full screen and binds; "3" or "4" set
        // color -1, which is opaque white; other numbers such as "1" match no case but still bind.
        switch (type) {
            case 0:
                statusBar.setToolBarView(null);
                break;
            case 3:
            case 4:
                statusBar.setStatusBarColor(-1);
                break;
            case 5:
                statusBar.setToolBarView(null);
                statusBar.setFullScreen();
                break;
        }
        statusBar.bind();
    }

    /**
     * A static nested class holds no outer reference; the weak one lets the page be collected
     * while the manager keeps this listener.
     */
    public static class WeakActivityListener implements ReactInstanceManager.ReactInstanceEventListener {
        public WeakReference<RNBaseActivity> activityRef;

        public WeakActivityListener(@NonNull RNBaseActivity activity) {
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void onReactContextInitialized(ReactContext reactContext) {
            // Forwards only while the activity is still reachable; otherwise the event is dropped.
            if (activityRef != null && activityRef.get() != null) {
                activityRef.get().onReactContextInitialized(reactContext);
            }
        }
    }
}
