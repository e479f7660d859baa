/*
 * Shows the home React Native screen as a fragment on top of RNBaseFragment. It supplies the
 * bundle path, the module name, the launch parameters and the package list, and it adds a progress
 * spinner to the layout. Lifecycle changes are sent to JS as container state events, built by
 * sendContainerState and passed through RNManagerHelper.noticeRN. The states come from onResume,
 * onPause, onHiddenChanged, context initialization and root view attachment. Activity results are
 * passed on to the React instance, and on dev builds the shake-to-open-menu detector is stopped by
 * reflection.
 */
package com.tellaza.rnmodule.react.home;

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
import com.tellaza.rnmodule.react.entity.RnInfo;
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

/**
 * The base class owns instanceManager and activityResultListener, and it calls beforeViewBind
 * before afterViewBind. So the spinner already exists by the time loading callbacks may arrive.
 */
public class HomeRnFragment extends RNBaseFragment {

    /**
     * Created in beforeViewBind. showLoading and dismissLoading check it for null, because they
     * may run before it is created.
     */
    public ProgressBar progressBar;

    @Override
    public void afterViewBind(Bundle arguments) {
        //将Activity结果转发给RN
        activityResultListener = new IActivityResultDispatch.OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                // Results are passed on only once a React instance exists. Results that arrive
                // before then are dropped.
                if (getReactInstance(HomeRnFragment.this) != null) {
                    getReactInstanceForResult(HomeRnFragment.this).onActivityResult(getActivity(), requestCode, resultCode, data);
                }
            }
        };
        // The listener is registered only when the host activity dispatches results; in other
        // activities it is never called.
        if(getActivity() instanceof IActivityResultDispatch){
            ((IActivityResultDispatch)getActivity()).addOnActivityResultListener(activityResultListener);
        }

        // The listener is kept in the base-class field, apparently so it can be removed later. It
        // emits OnResume once the context is ready, because a resume that happens earlier may
        // reach JS before any listeners exist.
        instanceManager.addReactInstanceEventListener(reactInstanceEventListener = new ReactInstanceManager.ReactInstanceEventListener() {

            @Override
            public void onReactContextInitialized(ReactContext context) {

                if (isResumed()) {
                    emitStateChange(HomeRnFragment.this, "OnResume");
                }
            }
        });
        // Runs after the listeners are set up, and needs RNManagerHelper to already hold a manager
        // for this fragment.
        disableShakeDetector();
    }

    @Override
    public void beforeViewBind(View rootView) {
        progressBar = new ProgressBar(rootView.getContext());
        FrameLayout contentFrame = rootView.findViewById(R.id.layout_content);
        // A 30 by 30 dp spinner, centered in layout_content, which must be a FrameLayout for these
        // LayoutParams to apply.
        FrameLayout.LayoutParams paramJianyan = new FrameLayout.LayoutParams(
                Util.dpToPx(getResources(), 30),
                Util.dpToPx(getResources(), 30));
        paramJianyan.gravity = Gravity.CENTER;
        contentFrame.addView(progressBar,paramJianyan);
    }

    @Override
    public String bundlePath() {
        // Without arguments, or without a "bundlePath" key, this falls back to the path that
        // BundlePackageHelper resolves for the "home" module.
        if (getArguments() == null) {
            return BundlePackageHelper.getBundlePathFromModuleKey(RnInfo.RnModuleType.HOME, getActivity());
        }
        return getArguments().getString("bundlePath", BundlePackageHelper.getBundlePathFromModuleKey(RnInfo.RnModuleType.HOME, getActivity()));
    }

    @Override
    public void dismissLoading() {
        if (progressBar != null){
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void initParams(Bundle params) {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Marks the app start before super.onCreate, so that setup done by the base class is
        // included in the performance measurement.
        ReactNativePerformance.onAppStarted();
        super.onCreate(savedInstanceState);
        StatusBarUtil.Companion.darkMode(getActivity());
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Show and hide are sent only once a React instance manager exists, so no event goes out
        // before a bridge is present.
        if (instanceManager != null) {
            if (hidden) {
                sendContainerState("OnPause");

            } else {
                sendContainerState("OnResume");
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        sendContainerState("OnPause");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes the current React context with the host activity before sending OnResume, so JS
        // sees a resumed host when the event arrives.
        if (RNManagerHelper.getInstance().getManager(this) != null) {
            ReactContext currentReactContext = RNManagerHelper.getInstance().getManager(this).getCurrentReactContext();
            if (currentReactContext != null) {
                currentReactContext.onHostResume(getActivity());
            }
        }
        sendContainerState("OnResume");
    }

    @Override
    public List<ReactPackage>  getExtrasPackage() {
        super.getExtrasPackage();
        // Uses the shared package list from RNPackageHelper instead of the base-class result,
        // copied into a new list.
        return new ArrayList<>(RNPackageHelper.getReactPackages());
    }

    public final String getContainerKey() {
        // Reads back the key that getParams stores. With no attached activity the key is never
        // put, so this returns null.
        return getParams().getString("containerKey");
    }

    @Override
    public String getModuleName() {
        if (getArguments() == null) {
            return RnInfo.RnModuleType.HOME;
        }
        return getArguments().getString("moduleName", RnInfo.RnModuleType.HOME);
    }

    @Override
    public Bundle getParams() {
        // The base-class result is ignored. The parameters are written straight into the
        // fragment's own arguments Bundle when one exists, so they stay there across calls.
        super.getParams();
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (getActivity() != null) {
            // The container key is the host activity's identity hash as text, so fragments in the
            // same activity share one key.
            bundle.putString("containerKey", getActivity().hashCode() + "");//添加容器ID
        }
        bundle.putString("nativeHost", ProtocolConfigManager.getInstance().getProtocolScheme().getScheme());//添加外部scheme
        // moduleKey is always "home", while moduleName may come from the arguments.
        bundle.putString("moduleKey",RnInfo.RnModuleType.HOME);
        bundle.putString("moduleName", getModuleName());//添加模块名
        //添加扩展参数给RN层
        JsonObject routeParam = new JsonObject();
        routeParam.addProperty("routeName", "HomeScreen");
        bundle.putString("extendParam", GsonUtils.toJson(routeParam));//添加外部扩展参数
        return bundle;
    }

    @Override
    public void onAttachedReactInstance(ReactRootView reactRootView) {
        // If the root view attaches while the fragment is already resumed, onResume has passed, so
        // the resume state is sent again here.
        if (isResumed()) {
            sendContainerState("OnResume");
        }
    }

    public static ReactInstanceManager getReactInstance(HomeRnFragment homeRnFragment) {
        return homeRnFragment.instanceManager;
    }

    public static ReactInstanceManager getReactInstanceForResult(HomeRnFragment homeRnFragment) {
        return homeRnFragment.instanceManager;
    }

    public static void  emitStateChange(HomeRnFragment homeRnFragment,String state) {
        homeRnFragment.sendContainerState(state);
    }

    /**
     * Prefixes the state with DHRNContainerStateChangeEvent. For example, "OnPause" becomes
     * "DHRNContainerStateChangeEventOnPause", sent as event DHRNContainerOnStateChange with
     * moduleName and containerKey. Each call rebuilds the parameters through getModuleName and
     * getContainerKey.
     */
    private void sendContainerState(String state) {
        WritableMap writableMap = Arguments.createMap();
        String moduleKey = getModuleName();
        writableMap.putString("state", "DHRNContainerStateChangeEvent" + state);
        writableMap.putString("moduleName", moduleKey);
        writableMap.putString("containerKey", getContainerKey());
        RNManagerHelper.getInstance().noticeRN(this, "DHRNContainerOnStateChange", writableMap);
    }

    @Override
    public void setResult(int resultCode, Bundle data) {

    }

    @Override
    public void showLoading(String tip) {
        if (progressBar != null){
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    public final void disableShakeDetector() {
        // Does nothing unless dev support is enabled. It uses reflection to reach the private
        // mShakeDetector and mIsShakeDetectorStarted fields of the concrete DevSupportManager
        // class.
        DevSupportManager devSupportManager = RNManagerHelper.getInstance().getManager(this).getDevSupportManager();
        if (devSupportManager == null || !devSupportManager.getDevSupportEnabled()) {
            return;
        }
        Field mShakeDetector = null;
        Field mIsShakeDetectorStarted = null;
        try {
            mShakeDetector = devSupportManager.getClass().getDeclaredField("mShakeDetector");
            mIsShakeDetectorStarted = devSupportManager.getClass().getDeclaredField("mIsShakeDetectorStarted");
            mShakeDetector.setAccessible(true);
            mIsShakeDetectorStarted.setAccessible(true);
            ShakeDetector shakeDetector = (ShakeDetector) mShakeDetector.get(devSupportManager);
            Boolean isShakeDetectorStarted = (Boolean) mIsShakeDetectorStarted.get(devSupportManager);
            if (shakeDetector != null) {
                // Stops the running detector so that shaking the device no longer opens the dev
                // menu.
                shakeDetector.stop();
            }
            if (isShakeDetectorStarted != null) {
                // Marks the detector as already started, even though it was just stopped. The flag
                // write happens only when the field could be read as non-null.
                mIsShakeDetectorStarted.setBoolean(devSupportManager, true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 模拟摇一摇后弹出的输入页面
     */
    public void sendShakeEvent() {
        // Opens the same dev options dialog that a shake would open, and only when dev support is
        // enabled. This takes the place of the gesture disabled above.
        DevSupportManager devSupportManager = RNManagerHelper.getInstance().getManager(this).getDevSupportManager();
        if (devSupportManager == null || !devSupportManager.getDevSupportEnabled()) {
            return;
        }
        devSupportManager.showDevOptionsDialog();
    }

}
