/*
 * Shows the same news screen on RNUnpackFragment, where the React instance manager is reached
 * through the engine's ReactNativeHost. getInstance prebuilds the arguments with module key "new",
 * module name "news" and a bundle path. onViewCreated adds a hidden spinner, applies the
 * status-bar margin, and then registers activity-result forwarding through afterViewBind. Resume
 * and pause are sent to JS as "DHRNContainerOnStateChange" events that also carry moduleKey "new".
 */
package com.tellaza.rnmodule.react.news;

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
import java.util.Objects;

import org.jetbrains.annotations.NotNull;

public class NewsUnpackRnFragment extends RNUnpackFragment {

    /**
     * getEngine() and its host are used without checks, so both must exist whenever this is
     * called.
     */
    private ReactInstanceManager getReactInstanceManager() {
        return getEngine().getReactNativeHost().getReactInstanceManager();
    }

    @Nullable
    public ProgressBar loadingView;

    public static NewsUnpackRnFragment getInstance() {
        NewsUnpackRnFragment newsUnpackRnFragment = new NewsUnpackRnFragment();
        Bundle bundle = new Bundle();
        // The new fragment is not attached yet, so getActivity() returns null and the path is
        // resolved with a null context.
        final String bundlePath = BundlePackageHelper.getBundlePathFromModuleKey("new", newsUnpackRnFragment.getActivity());
        bundle.putString("moduleKey", "new");
        bundle.putString("moduleName", "news");
        bundle.putString("bundlePath", bundlePath);
        newsUnpackRnFragment.setArguments(bundle);

        return newsUnpackRnFragment;
    }

    @Override
    public String getModuleKey() {
        return "new";
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onViewCreated(@NonNull @NotNull View view, @Nullable @org.jetbrains.annotations.Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        loadingView = new ProgressBar(view.getContext());
        FrameLayout mFragBody = (FrameLayout) view.findViewById(R.id.layout_content);
        StatusBarUtil.Companion companion = StatusBarUtil.Companion;
        FragmentActivity activity = getActivity();
        // Throws NullPointerException if the view is created while the fragment has no activity.
        Objects.requireNonNull(activity);
        companion.setMargin(activity, mFragBody);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Util.dpToPx(getResources(), 30),
                Util.dpToPx(getResources(), 30));
        layoutParams.gravity = Gravity.CENTER;
        mFragBody.addView(loadingView, layoutParams);
        // Starts hidden; showLoading makes it visible.
        loadingView.setVisibility(View.GONE);

        // This is a plain method here, not an override, so it runs only because of this call.
        afterViewBind(getArguments());
    }

    public void afterViewBind(Bundle bundle) {
        // The listener is kept in the inherited activityResultListener field.
        activityResultListener = new IActivityResultDispatch.OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // hasInstance is checked first, so forwarding a result never makes the host create
                // a React instance.
                if (getEngine().getReactNativeHost().hasInstance()) {
                    getEngine().getReactNativeHost().getReactInstanceManager().onActivityResult(getActivity(),
                            requestCode, resultCode, data);
                }
            }
        };
        // 给当前activity添加ActivityResult 回调事件监听。
        if (getActivity() instanceof IActivityResultDispatch) {
            ((IActivityResultDispatch) getActivity()).addOnActivityResultListener(activityResultListener);
        }
    }

    @Override
    public String bundlePath() {
        if (getArguments() == null) {
            return BundlePackageHelper.getBundlePathFromModuleKey("new", getActivity());
        }
        // As in NewsRnFragment, the fallback path is computed even when the argument is present.
        return getArguments().getString("bundlePath", BundlePackageHelper.getBundlePathFromModuleKey("new", getActivity()));
    }

    @Override
    public String getModuleName() {
        if (getArguments() == null) {
            return "news";
        }
        return getArguments().getString("moduleName", "news");
    }

    @Override
    public void showLoading(String content) {
        if(loadingView != null) {
            loadingView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void dismissLoading() {
        if(loadingView != null) {
            loadingView.setVisibility(View.GONE);
        }
    }

    @Override
    public List<ReactPackage> getExtrasPackage() {
        // Returns null where NewsRnFragment returns a package list.
        return null;
    }

    @Override
    public Bundle getParams() {
        // The super result is discarded, and the puts change the fragment's arguments in place,
        // including containerKey built from the activity hash code.
        super.getParams();
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (getActivity() != null) {
            bundle.putString("containerKey", getActivity().hashCode() + "");
        }
        bundle.putString("nativeHost", ProtocolConfigManager.getInstance().getProtocolScheme().getScheme());
        bundle.putString("moduleKey", "new");
        bundle.putString("moduleName", getModuleName());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("routeName", "NewsListScreen");
        bundle.putString("extendParam", GsonUtils.toJson(jsonObject));

        return bundle;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        ReactNativePerformance.onAppStarted();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Unlike NewsRnFragment, nothing calls onHostResume here; only the state event is sent.
        sendStateEvent("OnResume");
    }

    @Override
    public void onPause() {
        super.onPause();
        sendStateEvent("OnPause");
    }

    private void sendStateEvent(String eventState) {
        WritableMap map = Arguments.createMap();
        final String moduleName = getModuleName();
        map.putString("state", "DHRNContainerStateChangeEvent" + eventState);
        map.putString("moduleName", moduleName);
        map.putString("moduleKey", "new");
        // getParams() is rebuilt for each event, which rewrites the arguments each time.
        map.putString("containerKey", getParams().getString("containerKey"));
        // The event goes to the current React context of the engine's instance manager, not
        // through the fragment as it does in NewsRnFragment.
        RNManagerHelper.getInstance().noticeRN(getReactInstanceManager().getCurrentReactContext(), "DHRNContainerOnStateChange", map);
    }
}
