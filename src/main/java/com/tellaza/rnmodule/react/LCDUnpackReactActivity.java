/*
 * React Native host routed as /RN/AsyncReactActivity, which loads its bundle through
 * AsyncReactActivity. initView loads the main component and then registers on the default
 * EventBus. A CloseOther event finishes the activity, and onDestroy posts
 * Refresh("CancelDownload") before leaving the bus. Pause and resume reach JS as
 * DHRNContainerOnStateChange events through the instance manager's current React context, and a
 * lazily built progress dialog serves showLoading and dismissLoading.
 */
package com.tellaza.rnmodule.react;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.Window;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;
import com.lc.lib.rn.react.constants.Extras;
import com.tellaza.common.event.CloseOther;
import com.tellaza.common.event.Refresh;
import com.tellaza.common.utils.StatusBarUtil;
import com.tellaza.rnmodule.R;
import com.lc.lib.rn.react.RNManagerHelper;
import com.lc.lib.rn.react.unpack.AsyncReactActivity;
import com.shopify.reactnativeperformance.ReactNativePerformance;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@Route(path = "/RN/AsyncReactActivity")
public class LCDUnpackReactActivity extends AsyncReactActivity {
    public ProgressDialog loadingDialog;
    public static final int DEFAULT_FLAG = 0;

    /**
     * Runs on the main thread, so finish() happens there. Events arrive only between registration
     * in initView and unregistration in onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void closeOther(CloseOther event) {
        finish();
    }

    private void sendStateEvent(String state){
        WritableMap params = Arguments.createMap();
        String moduleName = getIntent().getStringExtra(Extras.EXTRA_MODULE_NAME);
        params.putString("state","DHRNContainerStateChangeEvent"+state);
        params.putString("moduleName",moduleName);
        params.putString("containerKey",this.hashCode() + "");
        // The event goes to the current React context from getInstanceManager, not to the activity
        // as in LCDReactActivity.
        RNManagerHelper.getInstance().noticeRN(getInstanceManager().getCurrentReactContext(),"DHRNContainerOnStateChange",params);
    }

    @Override
    public List<ReactPackage> getExtrasPackage() {
        // Returns null rather than a list of extra packages.
        return null;
    }

    @Override
    public void dismissLoading() {
        if(null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public void initView() {
        super.initView();
        // The app is loaded before registering, so a CloseOther posted during the loadApp call
        // itself is not received.
        loadApp(getMainComponentName());
        EventBus.getDefault().register(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ReactNativePerformance.onAppStarted();
        super.onCreate(savedInstanceState);
        StatusBarUtil.Companion.darkMode(this);
    }

    @Override
    public void onDestroy() {
        // Listeners are told to cancel the download before teardown starts. Unregistering comes
        // last, after super.onDestroy.
        EventBus.getDefault().post(new Refresh("CancelDownload"));
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        sendStateEvent("OnPause");
    }

    @Override
    public void onResume() {
        super.onResume();
        sendStateEvent("OnResume");
    }

    public final ReactInstanceManager getInstanceManager() {
        // Reaches the React instance manager through the engine's ReactNativeHost. sendStateEvent
        // uses it to find the current React context.
        return getEngine().getReactNativeHost()
                          .getReactInstanceManager();
    }

    @Override
    public void showLoading(String message) {
        if(loadingDialog == null) {
            loadingDialog = new ProgressDialog(this, R.style.mobile_common_custom_dialog);
            Window dialogWindow = loadingDialog.getWindow();
            if (null != dialogWindow) {
                dialogWindow.setWindowAnimations(R.style.mobile_common_dialog_anima);
            }
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        // show() is skipped while the dialog is already visible. The content view is set after
        // show() so that ProgressDialog's own layout, installed on first show, does not replace
        // it.
        if(null != loadingDialog && !loadingDialog.isShowing()) {
            loadingDialog.show();
            loadingDialog.setContentView(R.layout.mobile_common_progressdialog_layout);
        }
    }
}
