/*
 * Hosts the "news" React Native screen in an RNBaseFragment, supplying its bundle path, module
 * name and launch params, and shows a centred spinner while it loads. Activity results are
 * forwarded to the inherited instanceManager, and the dev-support shake detector is stopped by
 * reflection. Resume, pause, hidden toggles, React context start and root attachment are each
 * reported to JS as a "DHRNContainerOnStateChange" event. Each event carries the module name and a
 * container key taken from the host activity's hash code.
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

public class NewsRnFragment extends RNBaseFragment {
    /**
     * Created in beforeViewBind and null before then, which is why showLoading and dismissLoading
     * check it.
     */
    @Nullable
    public ProgressBar loadingView;

    @Override
    public void initParams(Bundle bundle) {

    }

    @Override
    public void afterViewBind(Bundle bundle) {
        // Results are dropped until the inherited instanceManager is set.
        final IActivityResultDispatch.OnActivityResultListener resultListener = new IActivityResultDispatch.OnActivityResultListener() {
            @Override
            public void onActivityResult(int requestCode, int resultCode, Intent data) {
                if (instanceManager != null) {
                    instanceManager.onActivityResult(getActivity(), requestCode, resultCode, data);
                }
            }
        };
        // The listener is registered only when the host activity implements
        // IActivityResultDispatch; it is also kept in the inherited activityResultListener field.
        if (getActivity() instanceof IActivityResultDispatch) {
            ((IActivityResultDispatch) getActivity()).addOnActivityResultListener(resultListener);
            activityResultListener = resultListener;
        }

        // instanceManager is dereferenced without a check, so it must already be set when
        // afterViewBind runs.
        instanceManager.addReactInstanceEventListener(reactInstanceEventListener = new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                // A fragment that is already resumed when the context finishes initialising still
                // reports OnResume.
                if (NewsRnFragment.this.isResumed()) {
                    sendStateEvent("OnResume");
                }
            }
        });

        disableShakeDetector();
    }

    /**
     * Runs only when dev support is enabled, and reads the manager's private mShakeDetector and
     * mIsShakeDetectorStarted fields by reflection. If either field is missing, the exception is
     * printed and the shake detector stays untouched.
     */
    private void disableShakeDetector() {
        DevSupportManager devSupportManager = RNManagerHelper.getInstance().getManager(this)
                .getDevSupportManager();
        if (devSupportManager != null && devSupportManager.getDevSupportEnabled()) {
            try {
                Class devSupportManagerClass = devSupportManager.getClass();
                Field mShakeDetectorField = devSupportManagerClass.getDeclaredField("mShakeDetector");
                Field mIsShakeDetectorStartedField = devSupportManagerClass.getDeclaredField("mIsShakeDetectorStarted");
                mShakeDetectorField.setAccessible(true);
                mIsShakeDetectorStartedField.setAccessible(true);
                ShakeDetector mShakeDetector = (ShakeDetector) mShakeDetectorField.get(devSupportManager);
                Boolean mIsShakeDetectorStarted = (Boolean) mIsShakeDetectorStartedField.get(devSupportManager);
                if (mShakeDetector != null) {
                    mShakeDetector.stop();
                }
                if (mIsShakeDetectorStarted != null) {
                    // After stopping the detector, the started flag is set to true, but only when
                    // that field could be read.
                    mIsShakeDetectorStartedField.setBoolean(devSupportManager, true);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Opens the dev options dialog directly, which stands in for the stopped shake gesture; it
     * does nothing when dev support is off.
     */
    public void sendShakeEvent() {
        DevSupportManager devSupportManager = RNManagerHelper.getInstance().getManager(this)
                .getDevSupportManager();
        if (devSupportManager != null && devSupportManager.getDevSupportEnabled()) {
            devSupportManager.showDevOptionsDialog();
        }
    }

    @Override
    public void beforeViewBind(View contentView) {
        // The layout must contain layout_content; the spinner is added centred at 30 by 30 dp.
        loadingView = new ProgressBar(contentView.getContext());
        FrameLayout mFragBody = contentView.findViewById(R.id.layout_content);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(Util.dpToPx(getResources(), 30), Util.dpToPx(getResources(), 30));
        layoutParams.gravity = Gravity.CENTER;
        mFragBody.addView(loadingView, layoutParams);
    }

    @Override
    public String bundlePath() {
        if (getArguments() == null) {
            return BundlePackageHelper.getBundlePathFromModuleKey("new", getActivity());
        }
        // The fallback path is computed even when the "bundlePath" argument is present.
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
    public Bundle getParams() {
        // The result of super.getParams() is discarded. The puts below write into the fragment's
        // own arguments Bundle, so they persist; when there are no arguments, a fresh Bundle is
        // built on every call.
        super.getParams();
        Bundle bundle = getArguments();
        if (bundle == null) {
            bundle = new Bundle();
        }
        if (getActivity() != null) {
            // For example, an activity hash code of 123456 gives containerKey "123456", which is
            // shared by every fragment in that activity. The key is left out while the fragment is
            // detached.
            bundle.putString("containerKey", getActivity().hashCode() + "");
        }
        bundle.putString("nativeHost", ProtocolConfigManager.getInstance().getProtocolScheme().getScheme());
        bundle.putString("moduleKey", "new");
        bundle.putString("moduleName", getModuleName());
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("routeName", "NewsListScreen");
        // extendParam is sent as the JSON text {"routeName":"NewsListScreen"}.
        bundle.putString("extendParam", GsonUtils.toJson(jsonObject));

        return bundle;
    }

    @Override
    public void onAttachedReactInstance(ReactRootView reactRootView) {
        // Reports OnResume when the root attaches while the fragment is resumed.
        if (isResumed()) {
            sendStateEvent("OnResume");
        }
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

    private String getContainerKey() {
        // Rebuilds the full params on each call. It returns null if the activity is gone and the
        // arguments hold no earlier key.
        return getParams().getString("containerKey");
    }

    @Override
    public void setResult(int resultCode, Bundle data) {
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hidden and shown changes are reported as OnPause and OnResume only once instanceManager
        // exists.
        if (instanceManager != null) {
            if (hidden) {
                sendStateEvent("OnPause");
            } else {
                sendStateEvent("OnResume");
            }
        }
    }

    @Override
    public List<ReactPackage> getExtrasPackage() {
        super.getExtrasPackage();
        // Returns a new copy of RNPackageHelper's packages; the list from super is ignored.
        return new ArrayList<>(RNPackageHelper.getReactPackages());
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Called before super.onCreate so that timing starts before the base class sets up React.
        ReactNativePerformance.onAppStarted();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull @NotNull String[] permissions,
                                           @NonNull @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result on to EasyPermissions so that its annotated callbacks run.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();

        // The host-resume call happens only when both the manager and its current context exist,
        // but the OnResume event below is sent either way.
        if (RNManagerHelper.getInstance().getManager(this) != null && RNManagerHelper.getInstance().getManager(this).getCurrentReactContext() != null) {
            RNManagerHelper.getInstance().getManager(this)
                    .getCurrentReactContext()
                    .onHostResume(getActivity());
        }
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
        // For example, "OnPause" becomes the state "DHRNContainerStateChangeEventOnPause".
        map.putString("state", "DHRNContainerStateChangeEvent" + eventState);
        map.putString("moduleName", moduleName);
        map.putString("containerKey", getContainerKey());
        RNManagerHelper.getInstance().noticeRN(this, "DHRNContainerOnStateChange", map);
    }
}
