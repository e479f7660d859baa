/*
 * Hosts the "mine" React Native module in an RNBaseFragment, with its bundle path, module name and
 * launch parameters taken from the fragment arguments and "mine" as the fallback, plus the extra
 * packages from RNPackageHelper. beforeViewBind adds a centered spinner to layout_content.
 * afterViewBind forwards activity results to the fragment's instanceManager, listens for the React
 * context to become ready and stops the dev shake detector. Pause, resume, hide, show, context
 * initialization and root-view attachment while resumed each send a "DHRNContainerOnStateChange"
 * event through RNManagerHelper, routed by this fragment. sendShakeEvent opens the developer
 * options dialog when dev support is on.
 */
package com.tellaza.rnmodule.react.mine;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.ShakeDetector;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.google.gson.JsonObject;
import com.zenlenix.ipc.uitls.GsonUtils;
import com.tellaza.common.utils.StatusBarUtil;
import com.tellaza.rnmodule.R;
import com.tellaza.rnmodule.react.RNPackageHelper;
import com.lc.lib.dispatch.ProtocolConfigManager;
import com.lc.lib.rn.react.BundlePackageHelper;
import com.lc.lib.rn.react.RNBaseFragment;
import com.lc.lib.rn.react.RNManagerHelper;
import com.lc.lib.ui.widget.jazzyviewpager.Util;
import com.lc.stl.mvp.IActivityResultDispatch;
import com.shopify.reactnativeperformance.ReactNativePerformance;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import pub.devrel.easypermissions.EasyPermissions;

public class MineRnFragment extends RNBaseFragment {


    /**
     * loadingView is null until beforeViewBind runs, so show and dismiss calls made before that do
     * nothing.
     */
    @Override
    public void showLoading(String s) {
        if (loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissLoading() {
        if (loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * The result is ignored; nothing is stored or passed on.
     */
    @Override
    public void setResult(int resultCode, Bundle extras) {
    }

    /**
     * Reads nothing from the bundle.
     */
    @Override
    public void initParams(Bundle bundle) {

    }

    @Override
    public void afterViewBind(Bundle arguments) {
        activityResultListener = new IActivityResultDispatch.OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // getInstanceManager and getReactInstanceManager both return the same
                // instanceManager field, so this null check covers the call that follows.
                if (getInstanceManager(MineRnFragment.this) != null) {
                    getReactInstanceManager(MineRnFragment.this).onActivityResult(getActivity(), requestCode, resultCode, data);
                }
            }
        };
        if (getActivity() instanceof IActivityResultDispatch) {
            ((IActivityResultDispatch) getActivity()).addOnActivityResultListener(activityResultListener);
        }
        // If the React context becomes ready after onResume has already run, that resume event was
        // sent too early; this listener sends OnResume again when the fragment is still resumed.
        reactInstanceEventListener = new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                if (isResumed()) {
                    notifyStateChange(MineRnFragment.this, "OnResume");
                }
            }
        };
        // Requires instanceManager to be non-null by the time afterViewBind runs.
        instanceManager.addReactInstanceEventListener(reactInstanceEventListener);
        disableShakeDetector();
    }

    @Override
    public void beforeViewBind(View view) {

        // The spinner is not hidden here, so it shows, as a ProgressBar does by default, until
        // dismissLoading runs.
        loadingView = new ProgressBar(view.getContext());
        FrameLayout frameContent = view.findViewById(R.id.layout_content);
        FrameLayout.LayoutParams loadingParam = new FrameLayout.LayoutParams(
                Util.dpToPx(getResources(), 30), Util.dpToPx(getResources(), 30));
        loadingParam.gravity = Gravity.CENTER;
        frameContent.addView(loadingView, loadingParam);
    }

    @Override
    public String bundlePath() {
        // An argument "bundlePath" wins. Otherwise the path is looked up by the module key "mine",
        // and that lookup runs in both branches.
        return (getArguments() == null) ? BundlePackageHelper.getBundlePathFromModuleKey("mine", getActivity()) : getArguments().getString("bundlePath", BundlePackageHelper.getBundlePathFromModuleKey("mine", getActivity()));
    }

    @Override
    public String getModuleName() {
        return (getArguments() == null) ? "mine" : getArguments().getString("moduleName", "mine");
    }

    @Override
    public Bundle getParams() {
        // The superclass result is not used. When arguments exist, that same bundle is filled and
        // returned, so repeated calls overwrite the same keys; the route name here is
        // "MineInfoScreen".
        super.getParams();
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        if (getActivity() != null) {
            bundle.putString("containerKey", "" + getActivity().hashCode());
        }
        bundle.putString("nativeHost", ProtocolConfigManager.getInstance().getProtocolScheme().getScheme());
        bundle.putString("moduleKey", "mine");
        bundle.putString("moduleName", getModuleName());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("routeName", "MineInfoScreen");
        bundle.putString("extendParam", GsonUtils.toJson(jsonObject));
        return bundle;
    }

    @Override
    public void onAttachedReactInstance(ReactRootView reactRootView) {
        // Sends OnResume when the root view attaches to a React instance while the fragment is
        // already resumed.
        if (isResumed()) {
            sendStateEvent("OnResume");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ReactNativePerformance.onAppStarted();
        super.onCreate(savedInstanceState);
        StatusBarUtil.Companion.darkMode(getActivity());
    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding maps to OnPause and showing to OnResume, but only once instanceManager exists.
        if (instanceManager != null) {
            if (hidden) {
                sendStateEvent("OnPause");
            } else {
                sendStateEvent("OnResume");
            }

        }
    }

    @Override
    public void onPause() {
        super.onPause();
        sendStateEvent("OnPause");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions so that callbacks registered with that library
        // receive it.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the current React context with this activity only when RNManagerHelper has a
        // manager for this fragment and that manager has a context; the state event is sent either
        // way.
        if (RNManagerHelper.getInstance().getManager(this) != null) {
            ReactContext currentReactContext = RNManagerHelper.getInstance().getManager(this).getCurrentReactContext();
            if (currentReactContext != null) {
                currentReactContext.onHostResume(getActivity());
            }
        }
        sendStateEvent("OnResume");
    }

    @Override
    public List<ReactPackage> getExtrasPackage() {
        // The superclass list is discarded. A new ArrayList holding RNPackageHelper's packages is
        // returned, so changes to it do not touch the helper's collection.
        super.getExtrasPackage();
        return new ArrayList<>(RNPackageHelper.getReactPackages());
    }

    public ProgressBar loadingView;

    /**
     * Sends the container's lifecycle state to RN.
     *
     * @param state state suffix, e.g. "OnPause" or "OnResume"
     */
    private void sendStateEvent(String state) {
        // Unlike the other containers, this map carries no moduleKey. The event is routed by
        // passing this fragment to noticeRN rather than a React context.
        WritableMap writableMap = Arguments.createMap();
        String modulename = getModuleName();
        writableMap.putString("state", "DHRNContainerStateChangeEvent" + state);
        writableMap.putString("moduleName", modulename);
        writableMap.putString("containerKey", getContainerKey());
        RNManagerHelper.getInstance().noticeRN(MineRnFragment.this, "DHRNContainerOnStateChange", writableMap);
    }

    private String getContainerKey() {
        // The result is null when the arguments lack containerKey and no activity was attached to
        // fill it in.
        return getParams().getString("containerKey");
    }

    /**
     * Static entry used by the context-ready listener; it only delegates to sendStateEvent.
     */
    public static void notifyStateChange(MineRnFragment mineRnFragment, String state) {
        mineRnFragment.sendStateEvent(state);
    }

    // Stops the dev shake detector and marks it as started so it is not started again.
    private void disableShakeDetector() {
        // The same reflective stop as in the home container, but the DevSupportManager comes from
        // the manager that RNManagerHelper holds for this fragment.
        DevSupportManager devSupportManager = RNManagerHelper.getInstance().getManager(MineRnFragment.this).getDevSupportManager();
        if (devSupportManager != null && devSupportManager.getDevSupportEnabled()) {
            try {
                Field fMShakeDetector = devSupportManager.getClass().getDeclaredField("mShakeDetector");
                Field fMShakeDetectorStarted = devSupportManager.getClass().getDeclaredField("mIsShakeDetectorStarted");
                fMShakeDetector.setAccessible(true);
                fMShakeDetectorStarted.setAccessible(true);
                ShakeDetector shakeDetector = (ShakeDetector) fMShakeDetector.get(devSupportManager);
                Boolean started = (Boolean) fMShakeDetectorStarted.get(devSupportManager);
                if (shakeDetector != null) {
                    shakeDetector.stop();
                }
                if (started != null) {
                    fMShakeDetectorStarted.setBoolean(devSupportManager, true);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    /**
     * Both static accessors read the same field and may return null before it is set.
     */
    public static ReactInstanceManager getInstanceManager(MineRnFragment reactFragment) {
        return reactFragment.instanceManager;
    }

    public static ReactInstanceManager getReactInstanceManager(MineRnFragment reactFragment) {
        return reactFragment.instanceManager;
    }

    /**
     * Opens the developer options dialog directly, only when dev support is enabled; with the
     * shake detector stopped, this is another way to reach that dialog.
     */
    public void sendShakeEvent() {
        DevSupportManager devSupportManager = RNManagerHelper.getInstance().getManager(MineRnFragment.this).getDevSupportManager();
        if (devSupportManager != null && devSupportManager.getDevSupportEnabled()) {
            devSupportManager.showDevOptionsDialog();
        }
    }


}
