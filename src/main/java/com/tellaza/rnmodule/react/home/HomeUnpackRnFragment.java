/*
 * Hosts the "home" React Native module in a fragment built on RNUnpackFragment. Its bundle path,
 * module name and launch parameters come from the fragment arguments, with "home" as the fallback.
 * onCreate marks the performance start and darkens the status bar. onViewCreated adds a hidden
 * centered spinner and then calls afterViewBind, which registers an activity-result listener and
 * stops the dev shake detector. Activity results go to the React instance manager only when the
 * engine's host already has an instance, and onPause and onResume each send a
 * "DHRNContainerOnStateChange" event to the current React context.
 */
package com.tellaza.rnmodule.react.home;

import android.app.Activity;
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
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.ShakeDetector;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.google.gson.JsonObject;
import com.zenlenix.ipc.uitls.GsonUtils;
import com.tellaza.common.utils.StatusBarUtil;
import com.tellaza.rnmodule.R;
import com.tellaza.rnmodule.utils.Util;
import com.lc.lib.dispatch.ProtocolConfigManager;
import com.lc.lib.rn.Logs;
import com.lc.lib.rn.react.BundlePackageHelper;
import com.lc.lib.rn.react.RNManagerHelper;
import com.lc.lib.rn.react.unpack.RNUnpackFragment;
import com.lc.stl.mvp.IActivityResultDispatch;
import com.shopify.reactnativeperformance.ReactNativePerformance;

import java.lang.reflect.Field;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class HomeUnpackRnFragment extends RNUnpackFragment {

    /**
     * When true, onResume also calls onHostResume on the React delegate. onViewCreated sets it
     * back to true each time the view is created, so a false value lasts only until the next view.
     */
    public boolean delegateResumeEnabled = true;

    /**
     * Called at the end of onViewCreated. The listener is registered only if the host activity
     * implements IActivityResultDispatch; otherwise results arrive only through onActivityResult
     * below.
     */
    public void afterViewBind(Bundle arguments) {
        activityResultListener = new IActivityResultDispatch.OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // hasInstance() guards the call, so a result that arrives before a React instance
                // exists does not make the host build one.
                if (getEngine().getReactNativeHost().hasInstance()) {
                    getEngine().getReactNativeHost().getReactInstanceManager()
                            .onActivityResult(getActivity(), requestCode, resultCode, data);
                }
            }
        };
        if (getActivity() instanceof IActivityResultDispatch) {
            ((IActivityResultDispatch) getActivity()).addOnActivityResultListener(activityResultListener);
        }
        disableShakeDetector();
    }

    @Override
    public String bundlePath() {
        // An argument "bundlePath" wins. The module-key lookup is the default both when there are
        // no arguments and when the key is missing, and it runs in both branches.
        return (getArguments() == null) ? BundlePackageHelper.getBundlePathFromModuleKey("home", getActivity()) : getArguments().getString("bundlePath", BundlePackageHelper.getBundlePathFromModuleKey("home", getActivity()));
    }


    @Override
    public String getModuleKey() {
        return "home";
    }

    @Override
    public String getModuleName() {
        // Falls back to "home" when there are no arguments or the "moduleName" key is absent.
        return (getArguments() == null) ? "home" : getArguments().getString("moduleName", "home");
    }

    @Override
    public Bundle getParams() {
        // The superclass result is not used; the bundle built below is returned instead.
        super.getParams();
        // When arguments exist they are written to directly, so the keys added below stay in the
        // fragment's arguments and each call overwrites them.
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        if (getActivity() != null) {
            // containerKey is the activity's hash code as text; for example, a hashCode of 5123
            // gives "5123", so containers in the same activity share a key. With no activity, the
            // key keeps any earlier value or stays absent.
            bundle.putString("containerKey", "" + getActivity().hashCode());
        }
        bundle.putString("nativeHost", ProtocolConfigManager.getInstance().getProtocolScheme().getScheme());
        bundle.putString("moduleKey", "home");
        bundle.putString("moduleName", getModuleName());
        JsonObject jsonObject = new JsonObject();
        // extendParam holds JSON text, here {"routeName":"HomeScreen"}.
        jsonObject.addProperty("routeName", "HomeScreen");
        bundle.putString("extendParam", GsonUtils.toJson(jsonObject));
        return bundle;
    }

    @Override
    public void onAttach(@NonNull Activity activity) {
        super.onAttach(activity);
        Logs.rn.i("DiscoverUnpackReactFragment.onAttach");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate, so the start mark precedes anything the superclass does on
        // create.
        ReactNativePerformance.onAppStarted();
        super.onCreate(savedInstanceState);
        StatusBarUtil.Companion.darkMode(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // This is the same forwarding as the listener in afterViewBind, but any exception it
            // throws is swallowed so it does not escape the callback.
            if (getEngine().getReactNativeHost().hasInstance()) {
                getEngine().getReactNativeHost().getReactInstanceManager()
                        .onActivityResult(getActivity(), requestCode, resultCode, data);
            }
        } catch (Exception e) {
            // failures while forwarding the result to RN are ignored
        }

    }


    @Override
    public void onPause() {
        super.onPause();
        notifyStateChange("OnPause");
    }

    @Override
    public void onResume() {
        super.onResume();

        if (delegateResumeEnabled) {
            if (getReactDelegate() != null) {
                getReactDelegate().onHostResume();

            }
        }

        notifyStateChange("OnResume");
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A new ProgressBar is made for each view creation. It is 30dp square, centered in
        // layout_content, and hidden until showLoading runs.
        loadingView = new ProgressBar(view.getContext());
        FrameLayout frameContent = view.findViewById(R.id.layout_content);
        FrameLayout.LayoutParams loadingParam = new FrameLayout.LayoutParams(
                Util.dpToPx(getResources(), 30), Util.dpToPx(getResources(), 30));
        loadingParam.gravity = Gravity.CENTER;
        frameContent.addView(loadingView, loadingParam);
        loadingView.setVisibility(View.GONE);
        // Runs last, after the spinner exists and the superclass has bound the view.
        afterViewBind(getArguments());
        delegateResumeEnabled = true;
    }

    public ProgressBar loadingView;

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
     * Sends the container's lifecycle state to RN.
     *
     * @param state state suffix, e.g. "OnPause" or "OnResume"
     */
    private void notifyStateChange(String state) {
        // The state is the prefix plus the suffix; for example, "OnPause" becomes
        // "DHRNContainerStateChangeEventOnPause". containerKey is read through getParams(), which
        // also rewrites the argument keys on each call.
        WritableMap writableMap = Arguments.createMap();
        String modulename = getModuleName();
        writableMap.putString("state", "DHRNContainerStateChangeEvent" + state);
        writableMap.putString("moduleName", modulename);
        writableMap.putString("moduleKey", "home");
        writableMap.putString("containerKey", getParams().getString("containerKey"));
        RNManagerHelper.getInstance()
                .noticeRN(getEngine().getReactNativeHost().getReactInstanceManager().getCurrentReactContext(), "DHRNContainerOnStateChange", writableMap);
    }

    private ReactInstanceManager getReactInstanceManager() {
        return getEngine().getReactNativeHost().getReactInstanceManager();
    }

    // Stops the dev shake detector and marks it as started so it is not started again.
    private void disableShakeDetector() {
        // Only acts when dev support is enabled. The private fields are looked up by name on the
        // concrete DevSupportManager class; if either lookup fails, the exception is printed and
        // nothing has been changed yet.
        DevSupportManager devSupportManager = getReactInstanceManager().getDevSupportManager();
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
                // The flag is written only when it was read as non-null.
                if (started != null) {
                    fMShakeDetectorStarted.setBoolean(devSupportManager, true);
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    @Override
    public List<ReactPackage> getExtrasPackage() {
        // No extra React packages are supplied, and null is returned rather than an empty list.
        return null;
    }
}
