/*
 * Hosts the "mine" React Native module in an RNUnpackFragment, with its bundle path, module name
 * and launch parameters taken from the fragment arguments and "mine" as the fallback. getInstance
 * builds a fragment with those arguments preset. onViewCreated adds a hidden centered spinner,
 * then calls afterViewBind to register a listener that forwards activity results to the engine's
 * React instance manager when an instance exists. onPause and onResume each send a
 * "DHRNContainerOnStateChange" event to that manager's current React context.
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
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.google.gson.JsonObject;
import com.zenlenix.ipc.uitls.GsonUtils;
import com.tellaza.common.utils.StatusBarUtil;
import com.tellaza.rnmodule.R;
import com.tellaza.rnmodule.react.BundlePackageHelper;
import com.tellaza.rnmodule.utils.Util;
import com.lc.lib.dispatch.ProtocolConfigManager;
import com.lc.lib.rn.react.RNManagerHelper;
import com.lc.lib.rn.react.unpack.RNUnpackFragment;
import com.lc.stl.mvp.IActivityResultDispatch;
import com.shopify.reactnativeperformance.ReactNativePerformance;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MineUnpackRnFragment extends RNUnpackFragment {

    /**
     * loadingView is null until onViewCreated runs, so earlier calls do nothing.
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

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate, so the performance start mark comes first.
        ReactNativePerformance.onAppStarted();
        super.onCreate(savedInstanceState);
        StatusBarUtil.Companion.darkMode(getActivity());
    }

    /**
     * Only registers the result listener; unlike the home container, it leaves the dev shake
     * detector running.
     */
    public void afterViewBind(Bundle arguments) {
        activityResultListener = new IActivityResultDispatch.OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // The guard keeps a result from making the host build a React instance that does
                // not exist yet.
                if (getEngine().getReactNativeHost().hasInstance()) {
                    getEngine().getReactNativeHost().getReactInstanceManager()
                            .onActivityResult(getActivity(), requestCode, resultCode, data);
                }
            }
        };
        if (getActivity() instanceof IActivityResultDispatch) {
            ((IActivityResultDispatch) getActivity()).addOnActivityResultListener(activityResultListener);
        }
    }


    @Override
    public String bundlePath() {
        // Uses the BundlePackageHelper from com.tellaza.rnmodule.react, not the library one
        // imported by the other containers. An argument "bundlePath" still wins.
        return (getArguments() == null) ? BundlePackageHelper.getBundlePathFromModuleKey("mine", getActivity()) : getArguments().getString("bundlePath", BundlePackageHelper.getBundlePathFromModuleKey("mine", getActivity()));
    }


    @Override
    public String getModuleKey() {
        return "mine";
    }

    @Override
    public String getModuleName() {
        return (getArguments() == null) ? "mine" : getArguments().getString("moduleName", "mine");
    }

    @Override
    public Bundle getParams() {
        super.getParams();
        // When arguments exist they are filled in place, so the keys below persist and each call
        // overwrites them.
        Bundle bundle = getArguments() == null ? new Bundle() : getArguments();
        if (getActivity() != null) {
            // For example, an activity hashCode of 5123 gives the containerKey "5123".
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

    /**
     * Presets moduleKey, moduleName and bundlePath in the arguments, so bundlePath() and
     * getModuleName() return these stored values instead of their defaults.
     */
    public static MineUnpackRnFragment getInstance() {
        MineUnpackRnFragment reactFragment = new MineUnpackRnFragment();
        Bundle bundle = new Bundle();
        String bundlePath = BundlePackageHelper.getBundlePathFromModuleKey("mine", reactFragment.getActivity());
        bundle.putString("moduleKey", "mine");
        bundle.putString("moduleName", "mine");
        bundle.putString("bundlePath", bundlePath);
        reactFragment.setArguments(bundle);
        return reactFragment;
    }

    @Override
    public void onPause() {
        super.onPause();
        sendStateEvent("OnPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only sends the state event; this class makes no extra onHostResume call.
        sendStateEvent("OnResume");
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The spinner is 30dp square, centered in layout_content, and starts hidden.
        loadingView = new ProgressBar(view.getContext());
        FrameLayout frameContent = view.findViewById(R.id.layout_content);
        FrameLayout.LayoutParams loadingParam = new FrameLayout.LayoutParams(
                Util.dpToPx(getResources(), 30), Util.dpToPx(getResources(), 30));
        loadingParam.gravity = Gravity.CENTER;
        frameContent.addView(loadingView, loadingParam);
        loadingView.setVisibility(View.GONE);
        afterViewBind(getArguments());
    }

    public ProgressBar loadingView;

    /**
     * Sends the container's lifecycle state to RN.
     *
     * @param state state suffix, e.g. "OnPause" or "OnResume"
     */
    private void sendStateEvent(String state) {
        // The state is the prefix plus the suffix; for example, "OnResume" becomes
        // "DHRNContainerStateChangeEventOnResume". containerKey is read through getParams(), which
        // rewrites the argument keys each time.
        WritableMap writableMap = Arguments.createMap();
        String modulename = getModuleName();
        writableMap.putString("state", "DHRNContainerStateChangeEvent" + state);
        writableMap.putString("moduleName", modulename);
        writableMap.putString("moduleKey", "mine");
        writableMap.putString("containerKey", getParams().getString("containerKey"));
        RNManagerHelper.getInstance()
                .noticeRN(getReactInstanceManager().getCurrentReactContext(), "DHRNContainerOnStateChange", writableMap);
    }

    private ReactInstanceManager getReactInstanceManager() {
        return getEngine().getReactNativeHost().getReactInstanceManager();
    }


    @Override
    public List<ReactPackage> getExtrasPackage() {
        // No extra React packages are supplied, and null is returned rather than an empty list.
        return null;
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Only defers to the superclass.
        super.setUserVisibleHint(isVisibleToUser);
    }
}
