/*
 * Embeds a React Native app as a plain FrameLayout inside an activity, without a fragment.
 * loadReactApp records the module key and name, obtains a ReactInstanceManager from
 * RNManagerHelper, and adds a new ReactRootView as a child. The four-argument loadReactView also
 * registers an observer on the host FragmentActivity's lifecycle. It forwards resume and pause to
 * the manager and, on destroy, tears everything down and unregisters itself. The view's context is
 * cast to Activity and FragmentActivity, so it must be built with such a context.
 */
package com.lc.lib.rn.react;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.dispatch.protocol.param.NoticeReactNativeParam;
import com.lc.lib.rn.react.unpack.ILCReactEngine;
import com.lc.lib.rn.react.util.IReactView;

import java.util.List;

import unnamed.ActivityRnHelper;
import unnamed.ReactViewLoader;

public abstract class RNBaseView extends FrameLayout implements IReactPage, IReactView {
    protected ReactInstanceManager instanceManager;
    protected ReactRootView reactRootView;
    /**
     * Taken from the appId argument of loadReactApp.
     */
    public String moduleKey; // 模块key
    public String moduleName; // module名称
    /**
     * Derived in loadReactApp as moduleKey followed by moduleName and returned by bundlePath.
     */
    public String bundleKey; // bundle缓存Key
    public Context context;
    /**
     * Starts as "", so getGrayFlag returns "" unless a caller assigns something else.
     */
    public String grayFlag = "";

    public RNBaseView(@NonNull Context context) {
        this(context, null);
    }

    public RNBaseView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RNBaseView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The context is kept for getActivity and loadReactView, which both cast it to an activity
        // type.
        this.context = context;
    }

    @Override
    public String bundlePath() {
        return bundleKey;
    }

    @Override
    public boolean debuggable() {
        // Unlike RNBaseFragment, which asks ActivityRnHelper, this view always reports true.
        return true;
    }

    @Override
    public Activity getActivity() {
        return (Activity) context;
    }

    @Override
    public void dismissLoading() {

    }

    @Override
    public ILCReactEngine getEngine() {
        return ActivityRnHelper.getEngine(this);
    }

    @Override
    public final List<ReactPackage> getExtrasPackage() {
        return RNConfigManager.getInstance().getPackages();
    }

    @Override
    public String getGrayFlag() {
        return grayFlag;
    }

    @Override
    public String getLanguage() {
        return ActivityRnHelper.getLanguage(this);
    }

    @Override
    public String getModuleKey() {
        // Empty or null keys come back as "".
        if (TextUtils.isEmpty(moduleKey)) {
            return "";
        }
        return moduleKey;
    }

    @Override
    public String getModuleName() {
        // An empty name falls back to "rnapp", which loadReactApp passes to startReactApplication.
        if (TextUtils.isEmpty(moduleName)) {
            return "rnapp";
        }
        return moduleName;
    }

    @Override
    public IRunnerRnApp getRunnerApp() {
        return ActivityRnHelper.getRunnerApp(this);
    }

    @Override
    public boolean isPageVisible() {
        return ActivityRnHelper.isPageVisible(this);
    }

    @Override
    public void loadReactView(IRnApp rnApp, Bundle bundle) {
        ReactViewLoader.loadReactView(this, rnApp, bundle);
    }

    @Override
    public void loadReactView(String appId, String moduleName, IBundleCache assetBundle, Bundle bundle) {
        // Mounts the app first, then hooks the React host lifecycle to the activity's lifecycle.
        loadReactApp(appId, moduleName, null, bundle);

        FragmentActivity activity = (FragmentActivity) context;
        // Each call adds a new observer, which removes itself on ON_DESTROY so the activity's
        // lifecycle stops referencing this view.
        activity.getLifecycle().addObserver(new LifecycleEventObserver() {
            @Override
            public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
                switch (event) {
                    case ON_RESUME:
                        Log.d("RNBaseView", "onResume: ");
                        // The null checks cover events that arrive after ON_DESTROY has cleared
                        // the manager.
                        if (instanceManager != null) {
                            instanceManager.onHostResume(getActivity());
                        }
                        break;
                    case ON_PAUSE:
                        Log.d("RNBaseView", "onPause: ");
                        if (instanceManager != null) {
                            instanceManager.onHostPause(getActivity());
                        }
                        break;
                    case ON_DESTROY:
                        Log.d("RNBaseView", "onDestroy: ");
                        if (instanceManager != null) {
                            instanceManager.onHostDestroy(getActivity());
                        }
                        // Unmounts the React application and clears both references, so later
                        // lifecycle events do nothing.
                        if (reactRootView != null) {
                            reactRootView.unmountReactApplication();
                        }
                        instanceManager = null;
                        reactRootView = null;
                        activity.getLifecycle().removeObserver(this);
                        break;
                }
            }
        });

    }

    /**
     * 更新RN
     *
     * @param updateRnApp 更新的RnApp
     * @param assetBundle 更新的AssetBundle
     */
    @Override
    public void refreshUpdateRN(IRnApp updateRnApp, IBundleCache assetBundle) {
    }

    @Override
    public void noticeRNViewStateChanged(NoticeReactNativeParam param) {
        // Forwards the event type and data of the state change to the React side through
        // RNManagerHelper.
        RNManagerHelper.getInstance().noticeRN(this, param.eventType, param.data);
    }

    @Override
    public void setReactOrientation(int or) {
        ActivityRnHelper.setReactOrientation(this, or);
    }

    @Override
    public void setResult(int resultCode, Bundle bundle) {
    }

    @Override
    public void showLoading(String msg) {

    }

    /**
     * Final. The fields are set before getManager(this) is called, because the getters of this
     * view that the call can reach read them.
     */
    public final void loadReactApp(String appId, String moduleName, String bundleKey, Bundle bundle) {
        this.moduleKey = appId;
        this.moduleName = moduleName;
        // For example, an appId of "app1" and a module name of "Home" give the bundle key
        // "app1Home".
        this.bundleKey = moduleKey + moduleName;
        instanceManager = RNManagerHelper.getInstance().getManager(this);
        reactRootView = new ReactRootView(context);
        // The app is started on the new root view before the view is added to this layout.
        reactRootView.startReactApplication(instanceManager, getModuleName(), bundle);
        this.addView(reactRootView);
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // The root view takes this view's own width and height, or fills this view when it has none.
        reactRootView.setLayoutParams(layoutParams == null
                ? new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
                : new FrameLayout.LayoutParams(layoutParams));
    }

}
