/*
 * Hosts an order React Native screen inside a native fragment and keeps the JS side told whether
 * it is visible. Setup runs in two hooks. beforeViewBind adds a centered 30dp progress bar to the
 * content layout. afterViewBind then forwards activity results to the React instance manager,
 * listens for the React context to initialize and turns off the shake detector. Resume, pause,
 * hide and show each call postStateEvent, which sends a DHRNContainerOnStateChange event with the
 * state, module name and container key.
 */
package com.tellaza.rnmodule.react.order;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import com.BV.LinearGradient.LinearGradientPackage;
import com.brentvatne.react.ReactVideoPackage;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.ShakeDetector;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.tellaza.rnmodule.R;
import com.tellaza.rnmodule.react.BundlePackageHelper;
import com.tellaza.rnmodule.utils.Util;
import com.lc.lib.rn.react.RNBaseFragment;
import com.lc.lib.rn.react.RNManagerHelper;
import com.lc.stl.mvp.IActivityResultDispatch;
import com.reactnativecommunity.art.ARTPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.viewpager.RNCViewPagerPackage;
import com.shopify.reactnativeperformance.ReactNativePerformance;

import java.lang.reflect.Field;
import java.util.List;

public class OrderRNFragment extends RNBaseFragment {
    /**
     * Created in beforeViewBind and null until then, which is why showLoading and dismissLoading
     * check it first.
     */
    public ProgressBar loadingBar;

    @Override
    public void initParams(Bundle params) {

    }

    /**
     * Relies on instanceManager from the base class being set before this runs, since the event
     * listener is registered on it without a null check.
     */
    @Override
    public void afterViewBind(Bundle arguments) {
        // Receive activity events.连接Activity与原生页面的联动
        activityResultListener = (requestCode, resultCode, data) -> {
            // A result that arrives before the instance manager exists is dropped, not queued.
            if (instanceManager != null) {
                instanceManager.onActivityResult(
                        getActivity(),
                        requestCode,
                        resultCode,
                        data);
            }
        };
        // Only activities implementing IActivityResultDispatch deliver results; with any other
        // activity the listener is built but never registered.
        if (getActivity() instanceof IActivityResultDispatch) {
            ((IActivityResultDispatch) getActivity())
                    .addOnActivityResultListener(activityResultListener);
        }
        // Covers a React context that finishes initializing while the fragment is already resumed,
        // by sending the resume event once the context exists.
        instanceManager.addReactInstanceEventListener(reactInstanceEventListener = new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                if (isResumed()) {
                    postStateEvent("OnResume");
                }
            }
        });
        stopShakeDetector();
    }

    @Override
    public void beforeViewBind(View view) {
        loadingBar = new ProgressBar(view.getContext());
        FrameLayout viewByContent = view.findViewById(R.id.layout_content);
        // 30dp in both dimensions, converted to pixels for the current display density.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Util.dpToPx(getResources(), 30),
                Util.dpToPx(getResources(), 30));
        layoutParams.gravity = Gravity.CENTER;
        viewByContent.addView(loadingBar, layoutParams);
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
    public void setResult(int resultCode, Bundle bundle) {

    }

    @Override
    public String bundlePath() {
        // Without arguments the default path for the "order" module key is used; with arguments
        // the "bundlePath" string is used, falling back to the same default when that key is
        // absent.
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
    public void onAttachedReactInstance(ReactRootView view) {
        // Sends the resume event only if the fragment is already resumed; otherwise onResume sends
        // it later.
        if (isResumed()) {
            postStateEvent("OnResume");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Tells the React context the host has resumed before the resume event is posted; a
        // missing manager or context skips this step, but the event is still posted.
        if(RNManagerHelper.getInstance().getManager(this) != null){
            ReactContext context = RNManagerHelper.getInstance().getManager(this).getCurrentReactContext();
            if(context != null){
                context.onHostResume(getActivity());
            }
        }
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
        // Visibility changes made before the instance manager exists send no event.
        if (instanceManager == null) {
            return;
        }
        // Hiding maps to OnPause and showing to OnResume, so JS gets the same events as for
        // lifecycle pause and resume.
        if (hidden) {
            postStateEvent("OnPause");
        } else {
            postStateEvent("OnResume");
        }
    }

    private void postStateEvent(String state) {
        WritableMap map = Arguments.createMap();
        String moduleName = getModuleName();
        // The state is prefixed, so "OnPause" is sent as "DHRNContainerStateChangeEventOnPause".
        map.putString("state", "DHRNContainerStateChangeEvent" + state);
        map.putString("moduleName", moduleName);
        map.putString("containerKey", getContainerKey());
        RNManagerHelper.getInstance().noticeRN(this,"DHRNContainerOnStateChange", map);
    }

    /**
     * Opens the dev options menu by a direct call, doing what a shake would; nothing happens when
     * dev support is off.
     */
    public void sendShakeEvent() {
        DevSupportManager devSupportManager = RNManagerHelper.getInstance().getManager(this).getDevSupportManager();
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
        // Appends to the list returned by the base class, so the base packages stay and these five
        // follow them.
        List<ReactPackage> packages = super.getExtrasPackage();
        packages.add(new RNCViewPagerPackage()); // viewpager
        packages.add(new ReactVideoPackage()); // Video
        packages.add(new AsyncStoragePackage()); // AsyncStorage
        packages.add(new LinearGradientPackage()); // LinearGradient
        packages.add(new ARTPackage());
        return packages;
    }

    /**
     * 停止摇一摇事件监听
     */
    private void stopShakeDetector() {
        DevSupportManager devSupportManager = RNManagerHelper.getInstance().getManager(this).getDevSupportManager();
        if(devSupportManager != null && devSupportManager.getDevSupportEnabled()){
            try {
                // getDeclaredField looks only at the runtime class itself, not its superclasses;
                // if either field is missing, the exception is caught and printed before the
                // detector is touched.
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

    private String getContainerKey() {
        // Read from getParams(), not getArguments(); Bundle.getString gives null when the key is
        // absent.
        return getParams().getString("containerKey");
    }
}
