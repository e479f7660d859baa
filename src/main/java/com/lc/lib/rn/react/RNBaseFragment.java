/*
 * Hosts a React Native app inside a fragment and ties the React instance to the fragment's
 * lifecycle. When the fragment attaches it fetches a ReactInstanceManager from RNManagerHelper.
 * Once the view exists, onViewCreated runs a fixed sequence: initParams, beforeViewBind, bindView
 * (which mounts a new ReactRootView into the content layout), showLoading, then afterViewBind. It
 * also posts a delayed message that dismisses the loading state. Pause, resume, activity results
 * and destroy are forwarded to the instance manager, and onDestroy unmounts the root view and
 * drops the manager.
 */
package com.lc.lib.rn.react;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.modules.core.DefaultHardwareBackBtnHandler;
import com.facebook.react.shell.MainReactPackage;
import com.lc.lib.dispatch.ProtocolConfigManager;
import com.lc.lib.rn.R;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.constants.Extras;
import com.lc.lib.rn.react.helper.RnExceptionHelper;
import com.lc.lib.rn.react.listener.IRnExceptionHandler;
import com.lc.lib.rn.react.unpack.ILCReactEngine;
import com.lc.lib.rn.react.util.DismissLoadingHandler;
import com.lc.stl.mvp.IActivityResultDispatch;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.swmansion.gesturehandler.react.RNGestureHandlerPackage;
import com.swmansion.reanimated.ReanimatedPackage;
import com.swmansion.rnscreens.RNScreensPackage;
import com.th3rdwave.safeareacontext.SafeAreaContextPackage;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.reactnative.maskedview.RNCMaskedViewPackage;

import unnamed.ActivityRnHelper;

public abstract class RNBaseFragment extends Fragment implements IReactPage, DefaultHardwareBackBtnHandler {
    /**
     * Created in bindView and kept until onDestroy, so it outlives onDestroyView and can still be
     * set when a later view is bound.
     */
    protected ReactRootView reactRootView;
    /**
     * The container inflated from R.id.layout_content; onDestroy clears its children after the
     * React app is unmounted.
     */
    public FrameLayout contentLayout;
    /**
     * Created in onAttach and set to null in onDestroy; onViewCreated depends on it already
     * existing.
     */
    public Handler handler;
    /**
     * Obtained from RNManagerHelper for this page in onAttach; it is null after onDestroy, which
     * is why every use is null-checked.
     */
    protected ReactInstanceManager instanceManager;
    /**
     * What a page's afterViewBind adds to the host activity and to instanceManager; both are removed
     * at onDestroyView, so a page's next view adds them again.
     */
    protected IActivityResultDispatch.OnActivityResultListener activityResultListener;
    protected ReactInstanceManager.ReactInstanceEventListener reactInstanceEventListener;

    /**
     * Registered as the root view's event listener in bindView; it calls the overridable
     * onAttachedReactInstance hook with the fragment's current root view.
     */
    public final void notifyAttachedReactInstance(ReactRootView view) {
        onAttachedReactInstance(reactRootView);
    }

    /**
     * View绑定之前
     */
    public abstract void initParams(Bundle params);

    /**
     * View绑定之前
     */
    public abstract void beforeViewBind(View view);

    /**
     * View绑定，重写时可以实现自己的View相关特性
     */
    @CallSuper
    public void bindView(View view) {
        contentLayout = view.findViewById(R.id.layout_content);
        // A root view kept from an earlier view of the same fragment is unmounted first, so the
        // old React application does not stay mounted beside the new one.
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
        }
        reactRootView = new ReactRootView(view.getContext());
        reactRootView.setEventListener(this::notifyAttachedReactInstance);
        // An empty module name from getModuleName falls back to "rnapp", the same default
        // RNBaseView uses.
        reactRootView.startReactApplication(instanceManager, TextUtils.isEmpty(getModuleName()) ? "rnapp" : getModuleName(), getParams());
        contentLayout.addView(reactRootView);
    }

    /**
     * View绑定完成
     */
    public abstract void afterViewBind(Bundle params);

    @Override
    public String getModuleKey() {
        if (getArguments() == null) {
            return "";
        }
        // Returns "" when there are no arguments or no key, so callers never get null.
        String moduleKey = getArguments().getString(Extras.EXTRA_MODULE_KEY, "");
        return moduleKey == null ? "" : moduleKey;
    }

    @Override
    public String getGrayFlag() {
        if (getArguments() == null) {
            return "";
        }
        // Follows the same rule as getModuleKey: "" when there are no arguments or no flag.
        String grayFlag = getArguments().getString(Extras.EXTRA_GRAY_FLAG, "");
        return grayFlag == null ? "" : grayFlag;
    }

    @Override
    public String getLanguage() {
        return ActivityRnHelper.getLanguage(this);
    }

    @Override
    public boolean debuggable() {
        return ActivityRnHelper.debuggable(this);
    }

    public Bundle getParams() {
        // When arguments exist, the extras are written into the arguments bundle itself; otherwise
        // a fresh bundle is used and only the launch params carry them.
        Bundle params = getArguments();
        if (params == null) params = new Bundle();
        if(getActivity()!=null) {
            // The page id is the activity's hash code as a decimal string, for example 12345678
            // becomes "12345678". It is only set while the fragment is attached to an activity.
            params.putString(Extras.EXTRA_PAGE_ID, getActivity().hashCode() + "");
        }
        params.putString(Extras.EXTRA_SCHEME, ProtocolConfigManager.getInstance().getProtocolScheme().getScheme());
        return params;
    }

    @Override
    @CallSuper
    public List<ReactPackage> getExtrasPackage() {
        // A new list is built on every call; overrides must call super and add their packages to
        // the returned list.
        List<ReactPackage> packages = new ArrayList<>();
        packages.add(new MainReactPackage());
        packages.add(new RNGestureHandlerPackage());
        packages.add(new SafeAreaContextPackage());
        packages.add(new ReanimatedPackage());
        packages.add(new RNCMaskedViewPackage());
        packages.add(new NativePackage());
        packages.add(new RNScreensPackage());
        return packages;
    }

    @Override
    public ILCReactEngine getEngine() {
        return ActivityRnHelper.getEngine(this);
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
    public void refreshUpdateRN(IRnApp rnApp, IBundleCache assetBundle) {
        ActivityRnHelper.refreshUpdateRN(this, rnApp, assetBundle);
    }

    @Override
    public void setReactOrientation(int or) {
        ActivityRnHelper.setReactOrientation(this, or);
    }

    @Override
    public void setResult(int resultCode, Bundle bundle) {
        // Does nothing when the fragment is detached; otherwise it wraps the bundle's extras in a
        // new Intent as the activity's result.
        if (getActivity() != null) {
            getActivity().setResult(resultCode, new Intent().putExtras(bundle));
        }
    }

    @Override
    @CallSuper
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Forwards activity results to the React instance so native modules waiting on a result
        // receive it; overrides must call super to keep this.
        if (instanceManager != null) {
            instanceManager.onActivityResult(this.getActivity(), requestCode, resultCode, data);
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The manager and the handler are both set before any view is created, because bindView
        // and onViewCreated use them.
        instanceManager = RNManagerHelper.getInstance().getManager(this);
        handler = new MyHandler(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_react_native, container, false);
    }

    @Override
    public void onDestroyView() {
        // Only hosts that implement IActivityResultDispatch can hold the listener added by
        // afterViewBind, so other hosts are skipped.
        if (activityResultListener != null && getActivity() instanceof IActivityResultDispatch) {
            ((IActivityResultDispatch) getActivity()).removeOnActivityResultListener(activityResultListener);
        }
        if (instanceManager != null && reactInstanceEventListener != null) {
            instanceManager.removeReactInstanceEventListener(reactInstanceEventListener);
        }
        activityResultListener = null;
        reactInstanceEventListener = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Pending dismiss messages are removed before the handler is dropped, so the 10-second
        // timer cannot fire after destruction.
        if (handler != null) {
            handler.removeMessages(DismissLoadingHandler.MSG_DISMISS_LOADING);
            handler = null;
        }
        super.onDestroy();
        // The React application is unmounted before its container is emptied. The manager is told
        // the host is destroyed, and both references are then cleared.
        if (reactRootView != null) {
            reactRootView.unmountReactApplication();
            if (contentLayout != null) {
                contentLayout.removeAllViews();
            }
        }
        if (instanceManager != null) {
            instanceManager.onHostDestroy(getActivity());
        }
        instanceManager = null;
        reactRootView = null;
    }

    @Override
    public void invokeDefaultOnBackPressed() {
        if (instanceManager != null) {
            instanceManager.onBackPressed();
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        // 触发对应事件
        if (instanceManager != null && getActivity() != null) {
            // Pause is only reported while an activity is attached, since onHostPause needs it.
            instanceManager.onHostPause(getActivity());
        }

        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // 触发对应事件
        if (instanceManager != null) {
            // Passing this fragment registers it as the default back-button handler for the React
            // instance while it is resumed.
            instanceManager.onHostResume(getActivity(), this);
        }

        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Any exception from the init sequence is reported to RnExceptionHelper as an engine-init
        // failure instead of crashing. The steps after the failing one are skipped.
        try {
            // The order matters: params are read before views, the root view is mounted before
            // afterViewBind, and loading is shown between them.
            initParams(getArguments());
            beforeViewBind(view);
            bindView(view);
            showLoading("");
            afterViewBind(getArguments());
        } catch (Exception e) {
            RnExceptionHelper.getInstance().postException(null, null, IRnExceptionHandler.ExceptionType.TYPE_INIT_ENGINE, e, this);
        }

        // 10秒后消除加载弹窗
        handler.sendEmptyMessageDelayed(DismissLoadingHandler.MSG_DISMISS_LOADING, 10000);

        // Reports view creation to the Sensors Data fragment tracker; the other lifecycle
        // overrides report pause, resume and visibility the same way.
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Empty hook for subclasses, invoked through notifyAttachedReactInstance once the root view
     * reports a React instance.
     */
    public void onAttachedReactInstance(ReactRootView rootView) {
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);

        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    /**
     * Holds the page only through a weak reference, so the delayed dismiss message does not keep a
     * destroyed page alive. A page that has already been collected is skipped.
     */
    public static class MyHandler extends Handler {
        public WeakReference<IReactPage> ref;

        public MyHandler(IReactPage page) {
            ref = new WeakReference<>(page);
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // Ignores every message except MSG_DISMISS_LOADING.
            if (msg.what == DismissLoadingHandler.MSG_DISMISS_LOADING) {
                IReactPage page = ref.get();
                if (page != null) {
                    page.dismissLoading();
                }
            }
        }
    }
}
