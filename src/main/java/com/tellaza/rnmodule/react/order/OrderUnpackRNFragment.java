/*
 * Hosts the order React Native screen on RNUnpackFragment, taking its React instance manager from
 * the shared host returned by UnpackReactApp rather than from a field. onViewCreated adds a hidden
 * 30dp progress bar, then calls afterViewBind itself, which forwards activity results to that
 * manager and turns off the shake detector. Resume, pause, hide and show each post a
 * DHRNContainerOnStateChange event to the manager's current React context with the state, module
 * name and container key. Bundle path and module name come from fragment arguments, with defaults.
 */
package com.tellaza.rnmodule.react.order;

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
import com.tellaza.rnmodule.R;
import com.tellaza.rnmodule.react.BundlePackageHelper;
import com.tellaza.rnmodule.utils.Util;
import com.lc.lib.rn.react.RNManagerHelper;
import com.lc.lib.rn.react.unpack.RNUnpackFragment;
import com.lc.lib.rn.react.unpack.UnpackReactApp;
import com.lc.stl.mvp.IActivityResultDispatch;
import com.shopify.reactnativeperformance.ReactNativePerformance;

import java.lang.reflect.Field;
import java.util.List;

public class OrderUnpackRNFragment extends RNUnpackFragment {
    /**
     * Created in onViewCreated and kept hidden until showLoading is called.
     */
    public ProgressBar loadingBar;

    /**
     * Not an override here; onViewCreated calls it once the progress bar has been added.
     */
    public void afterViewBind(Bundle arguments) {
        // Receive activity events.连接Activity与原生页面的联动
        activityResultListener = (requestCode, resultCode, data) -> {
            // hasInstance is checked first so that delivering a result never creates the shared
            // instance manager just for that.
            if (UnpackReactApp.getReactApplication().getReactNativeHost().hasInstance()) {
                UnpackReactApp.getReactApplication().getReactNativeHost().getReactInstanceManager()
                        .onActivityResult(
                                getActivity(),
                                requestCode,
                                resultCode,
                                data);
            }
        };
        // Only activities implementing IActivityResultDispatch deliver results; otherwise the
        // listener is never registered.
        if (getActivity() instanceof IActivityResultDispatch) {
            ((IActivityResultDispatch) getActivity())
                    .addOnActivityResultListener(activityResultListener);
        }
        stopShakeDetector();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingBar = new ProgressBar(view.getContext());
        FrameLayout viewByContent = view.findViewById(R.id.layout_content);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Util.dpToPx(getResources(), 30),
                Util.dpToPx(getResources(), 30));
        layoutParams.gravity = Gravity.CENTER;
        viewByContent.addView(loadingBar, layoutParams);
        // Starts hidden, so the spinner appears only after showLoading.
        loadingBar.setVisibility(View.GONE);
        // Runs after super.onViewCreated and the spinner setup, so the listener and detector
        // change happen once the view exists.
        afterViewBind(getArguments());
    }

    @Override
    public void dismissLoading() {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(String message) {
        if (loadingBar != null) {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public String bundlePath() {
        // The "order" default path is used when arguments are missing or lack "bundlePath".
        if (getArguments() == null) {
            return BundlePackageHelper.getBundlePathFromModuleKey("order", getActivity());
        }
        return getArguments().getString("bundlePath",
                BundlePackageHelper.getBundlePathFromModuleKey("order", getActivity()));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Mark app start for ReactNativePerformance
        ReactNativePerformance.onAppStarted();
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onResume() {
        super.onResume();
        postStateEvent("OnResume"); // notify RN of resume
    }

    @Override
    public void onPause() {
        super.onPause();
        postStateEvent("OnPause"); // notify RN of pause
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding maps to OnPause and showing to OnResume; there is no instance-manager check
        // because the shared host supplies the manager on request.
        if (hidden) {
            postStateEvent("OnPause");
        } else {
            postStateEvent("OnResume");
        }
    }


    private void postStateEvent(String state) {
        WritableMap map = Arguments.createMap();
        String moduleName = getModuleName();
        map.putString("state", "DHRNContainerStateChangeEvent" + state);
        map.putString("moduleName", moduleName);
        map.putString("containerKey", getParams().getString("containerKey"));
        // Passes the manager's current React context, which is null until that context has
        // initialized.
        RNManagerHelper.getInstance().noticeRN(getInstanceManager().getCurrentReactContext(), "DHRNContainerOnStateChange", map);
    }

    /**
     * Opens the dev options menu through the shared manager; nothing happens when dev support is
     * off.
     */
    public void sendShakeEvent() {
        DevSupportManager devSupportManager = getInstanceManager().getDevSupportManager();
        if (devSupportManager != null && devSupportManager.getDevSupportEnabled()) {
            devSupportManager.showDevOptionsDialog();
        }
    }

    @Override
    public String getModuleName() {
        if (getArguments() == null) {
            return "rnapp";
        }
        return getArguments().getString("moduleName", "rnapp");
    }

    @Override
    public List<ReactPackage> getExtrasPackage() {
        // Returns null instead of a list, so this fragment adds no packages of its own.
        return null;
    }

    /**
     * 停止摇一摇事件监听
     */
    private void stopShakeDetector() {
        DevSupportManager devSupportManager = getInstanceManager().getDevSupportManager();
        if(devSupportManager != null && devSupportManager.getDevSupportEnabled()){
            try {
                // Looks up both private fields on the runtime class only; if either is missing,
                // the exception is caught and printed, and the detector is left as it was.
                Field fieldShakeDetector = devSupportManager.getClass().getDeclaredField("mShakeDetector");
                Field fieldShakeDetectorStarted = devSupportManager.getClass().getDeclaredField("mIsShakeDetectorStarted");
                fieldShakeDetector.setAccessible(true);
                fieldShakeDetectorStarted.setAccessible(true);
                ShakeDetector shakeDetector = (ShakeDetector) fieldShakeDetector.get(devSupportManager);
                Boolean started = (Boolean) fieldShakeDetectorStarted.get(devSupportManager);
                if (shakeDetector != null) {
                    shakeDetector.stop();
                }
                // Writes true after stopping, so the manager's flag reads started while the
                // detector is stopped.
                if (started != null) {
                    fieldShakeDetectorStarted.setBoolean(devSupportManager, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call goes through the shared host, which creates the manager on its first request.
     */
    private ReactInstanceManager getInstanceManager() {
        return UnpackReactApp.getReactApplication().getReactNativeHost().getReactInstanceManager();
    }
}
