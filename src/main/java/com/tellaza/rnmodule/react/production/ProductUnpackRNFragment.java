/*
 * Hosts the "lcd-shop" React Native module inside an unpacking RN fragment. It supplies the bundle
 * path and module name from its arguments, or from "lcd-shop" defaults when they are absent. It
 * reports pause and resume changes to the JS side as events through the shared React instance
 * manager. It also forwards activity results to that manager and shows a centred spinner while
 * loading.
 */
package com.tellaza.rnmodule.react.production;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.devsupport.interfaces.DevSupportManager;
import com.tellaza.common.utils.StatusBarUtil;
import com.tellaza.rnmodule.R;
import com.tellaza.rnmodule.react.BundlePackageHelper;
import com.tellaza.rnmodule.utils.Util;
import com.lc.lib.rn.react.RNManagerHelper;
import com.lc.lib.rn.react.unpack.RNUnpackFragment;
import com.lc.lib.rn.react.unpack.UnpackReactApp;
import com.lc.stl.mvp.IActivityResultDispatch;
import com.shopify.reactnativeperformance.ReactNativePerformance;

import java.util.List;
import java.util.Objects;

/**
 * RN容器
 */
public class ProductUnpackRNFragment extends RNUnpackFragment {
    public ProgressBar loadingBar;

    /**
     * Stores the same key as both moduleKey and moduleName, and stores the resolved bundle path,
     * for bundlePath() and getModuleName() to read back.
     */
    public static ProductUnpackRNFragment getInstance() {
        ProductUnpackRNFragment fragment = new ProductUnpackRNFragment();
        String moduleName = "lcd-shop";
        Bundle args = new Bundle();
        String bundlePath = BundlePackageHelper.getBundlePathFromModuleKey(moduleName, fragment.getActivity());
        args.putString("moduleKey", moduleName);
        args.putString("moduleName", moduleName);
        args.putString("bundlePath", bundlePath);
        fragment.setArguments(args);
        return fragment;
    }

    private ReactInstanceManager getReactInstanceManager() {
        ReactInstanceManager manager = UnpackReactApp.getReactApplication().getReactNativeHost().getReactInstanceManager();
        return manager;
    }

    /**
     * Opens the developer options dialog only when the shared instance manager has a dev support
     * manager with dev support enabled; otherwise it does nothing.
     */
    public void sendShakeEvent() {
        ReactInstanceManager reactInstanceManager = getReactInstanceManager();
        DevSupportManager devSupportManager = reactInstanceManager.getDevSupportManager();
        if (devSupportManager == null || !devSupportManager.getDevSupportEnabled()) {
            return;
        }
        devSupportManager.showDevOptionsDialog();
    }

    /**
     * The state is prefixed, so "OnPause" is sent as "DHRNContainerStateChangeEventOnPause" under
     * the event "DHRNContainerOnStateChange", with the container key from getParams().
     */
    private void sendStateChangeEvent(String state) {
        WritableMap map = Arguments.createMap();
        String moduleName = getModuleName();
        String stateEvent = state;
        map.putString("state", "DHRNContainerStateChangeEvent" + stateEvent);//状态信息
        map.putString("moduleName", moduleName);
        map.putString("containerKey", getParams().getString("containerKey"));
        RNManagerHelper.getInstance().noticeRN(getReactInstanceManager().getCurrentReactContext(), "DHRNContainerOnStateChange", map);

    }

    /**
     * The listener passes results on only while the React host has an instance. It is registered
     * only when the host activity implements IActivityResultDispatch, and it is kept in
     * activityResultListener.
     */
    public void afterViewBind(Bundle arguments) {
        //接收onActivityResult回调同步到rn层
        IActivityResultDispatch.OnActivityResultListener listener = new IActivityResultDispatch.OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (UnpackReactApp.getReactApplication().getReactNativeHost().hasInstance()) {
                    UnpackReactApp.getReactApplication().getReactNativeHost().getReactInstanceManager().onActivityResult(getActivity(), requestCode, resultCode, data);
                }
            }
        };

        if (getActivity() instanceof IActivityResultDispatch) {
            ((IActivityResultDispatch) getActivity()).addOnActivityResultListener(listener);
            activityResultListener = listener;
        }
    }

    /**
     * Returning null adds no module-specific packages to the base set.
     */
    @Override
    public List<ReactPackage> getExtrasPackage() {
        //可添加单独的package
        return null;
    }

    /**
     * Uses the "lcd-shop" bundle path when there are no arguments, or when the arguments lack a
     * "bundlePath" entry.
     */
    @Override
    public String bundlePath() {
        return getArguments() == null ? BundlePackageHelper.getBundlePathFromModuleKey("lcd-shop",
                this.getActivity()) : getArguments().getString("bundlePath",
                BundlePackageHelper.getBundlePathFromModuleKey("lcd-shop", this.getActivity()));
    }

    /**
     * Uses "lcd-shop" when there are no arguments or no "moduleName" entry.
     */
    @Override
    public String getModuleName() {
        return getArguments() == null ? "lcd-shop" : getArguments().getString("moduleName",
                "lcd-shop");
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Marks app start for the performance library before the base fragment's onCreate runs.
        ReactNativePerformance.onAppStarted();
        super.onCreate(savedInstanceState);
    }

    /**
     * 页面显示或隐藏时的生命周期回调
     * fragment切换时onPause不会被调用
     *
     * @param hidden true:隐藏，false:显示
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        // Switching fragments fires this instead of onPause, so visibility changes map onto the
        // same OnPause and OnResume events as the lifecycle callbacks.
        super.onHiddenChanged(hidden);
        if (hidden) {
            sendStateChangeEvent("OnPause");
        } else {
            sendStateChangeEvent("OnResume");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        sendStateChangeEvent("OnPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        sendStateChangeEvent("OnResume");
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingBar = new ProgressBar(view.getContext());
        FrameLayout layout = view.findViewById(R.id.layout_content);
        FragmentActivity activity = getActivity();
        // Throws if the fragment is no longer attached, because the status bar margin needs an
        // activity.
        Objects.requireNonNull(activity);
        StatusBarUtil.Companion.setMargin(activity, layout);
        // The spinner is a 30dp square centred in the content layout. It starts hidden until
        // showLoading is called.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Util.dpToPx(getResources(), 30), Util.dpToPx(getResources(), 30));
        layoutParams.gravity = Gravity.CENTER;
        layout.addView(loadingBar, layoutParams);
        loadingBar.setVisibility(View.GONE);
        // Runs last, once the view exists and the fragment is attached to its activity.
        afterViewBind(getArguments());

    }

    @Override
    public void dismissLoading() {
        // loadingBar is created only in onViewCreated, so this call does nothing before the view
        // exists.
        if (null != loadingBar) {
            loadingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLoading(String message) {
        // The message is ignored; only the spinner's visibility changes.
        if (null != loadingBar) {
            loadingBar.setVisibility(View.VISIBLE);
        }
    }
}
