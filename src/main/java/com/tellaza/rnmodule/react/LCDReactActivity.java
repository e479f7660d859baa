/*
 * Hosts a React Native screen, routed as /RN/ReactBaseActivity, on top of RNBaseActivity. It adds
 * the extra native packages to the base list. A lazily built progress dialog closes once the root
 * view attaches to a React instance. Pause and resume reach JS as a DHRNContainerOnStateChange
 * event keyed by this instance's hash code. Permission results from both the EasyPermissions
 * callbacks and the system callback are posted on the default EventBus as ShowPermissionsEvent.
 */
package com.tellaza.rnmodule.react;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.BV.LinearGradient.LinearGradientPackage;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.brentvatne.react.ReactVideoPackage;
import com.cmcewen.blurview.BlurViewPackage;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactRootView;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.horcrux.svg.SvgPackage;
import com.lc.lib.rn.react.constants.Extras;
import com.tellaza.common.utils.StatusBarUtil;
import com.tellaza.rnmodule.R;
import com.tellaza.rnmodule.RNSound.RNSoundPackage;
import com.tellaza.rnmodule.analytics.RNSensorsAnalyticsPackage;
import com.tellaza.rnmodule.audio.ReactNativeAudioPackage;
import com.tellaza.rnmodule.event.ShowPermissionsEvent;
import com.tellaza.rnmodule.fastimage.FastImageViewPackage;
import com.tellaza.rnmodule.geolocation.GeolocationPackage;
import com.tellaza.rnmodule.lottie.LottiePackage;
import com.tellaza.rnmodule.map.MapsPackage;
import com.tellaza.rnmodule.takephoto.LCCameraPreviewPackage;
import com.lc.lib.rn.react.RNBaseActivity;
import com.lc.lib.rn.react.RNManagerHelper;
import com.lc.react.async.storage.LCAsyncStoragePackage;
import com.reactnative.ivpusic.imagepicker.PickerPackage;
import com.reactnativecommunity.art.ARTPackage;
import com.reactnativecommunity.asyncstorage.AsyncStoragePackage;
import com.reactnativecommunity.cameraroll.CameraRollPackage;
import com.reactnativecommunity.netinfo.NetInfoPackage;
import com.reactnativecommunity.viewpager.RNCViewPagerPackage;
import com.reactnativecommunity.webview.RNCWebViewPackage;
import com.rnfs.RNFSPackage;
import com.shopify.reactnativeperformance.ReactNativePerformance;
import com.shopify.reactnativeperformance.ReactNativePerformancePackage;
import com.zyu.ReactNativeWheelPickerPackage;

import fr.greweb.reactnativeviewshot.RNViewShotPackage;

import java.util.List;

import me.hauvo.thumbnail.RNThumbnailPackage;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.NotNull;

import pub.devrel.easypermissions.EasyPermissions;

@Route(path = "/RN/ReactBaseActivity")
public class LCDReactActivity extends RNBaseActivity implements EasyPermissions.PermissionCallbacks {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Null until showLoading first runs, then reused for every later call.
     */
    public ProgressDialog loadingDialog;
    @Override
    public void afterViewBind(View parentView,Bundle savedInstanceState){
        super.afterViewBind(parentView, savedInstanceState);
        // The loading dialog stays up until the root view attaches to a React instance, then it is
        // dismissed.
        reactRootView.setEventListener(new ReactRootView.ReactRootViewEventListener() {
            @Override
            public void onAttachedToReactInstance(ReactRootView reactRootView) {
                dismissLoading();  
            }
        });

        // Sets a fixed drawable behind the React root view.
        parentView.setBackgroundResource(R.drawable.gjp_index);
    }


    /**
     * Example: sendStateEvent("OnPause") sends the state "DHRNContainerStateChangeEventOnPause".
     * moduleName is null when the intent lacks the extra, and containerKey is this object's
     * hashCode in decimal, which keeps the events of separate containers apart.
     */
    public final void sendStateEvent(String state){
        WritableMap params = Arguments.createMap();
        String moduleName = getIntent().getStringExtra(Extras.EXTRA_MODULE_NAME);
        params.putString("state","DHRNContainerStateChangeEvent"+state);
        params.putString("moduleName",moduleName);
        params.putString("containerKey",this.hashCode() + "");
        RNManagerHelper.getInstance().noticeRN(this,"DHRNContainerOnStateChange",params);
    }

    @Override
    public void dismissLoading() {
        // The null check covers calls made before showLoading ever ran. cancel() also fires any
        // cancel listener, which dismiss() would not.
        if(null != loadingDialog && loadingDialog.isShowing()) {
            loadingDialog.cancel();
        }
    }

    @Override
    public List<ReactPackage> getExtrasPackage() {
        // Adds 25 packages, in this order, to the list from the base class. That list must accept
        // additions.
        List<ReactPackage> reactPackages = super.getExtrasPackage();
        reactPackages.add(new RNCViewPagerPackage());
        reactPackages.add(new ReactVideoPackage());
        reactPackages.add(new BlurViewPackage());
        reactPackages.add(new RNThumbnailPackage());
        reactPackages.add(new PickerPackage());
        reactPackages.add(new AsyncStoragePackage());
        reactPackages.add(new LinearGradientPackage());
        reactPackages.add(new CameraRollPackage());
        reactPackages.add(new RNCWebViewPackage());
        reactPackages.add(new RNViewShotPackage());
        reactPackages.add(new RNFSPackage());
        reactPackages.add(new SvgPackage());
        reactPackages.add(new NetInfoPackage());
        reactPackages.add(new ReactNativeWheelPickerPackage());
        reactPackages.add(new ARTPackage());
        reactPackages.add(new LottiePackage());
        reactPackages.add(new FastImageViewPackage());
        reactPackages.add(new RNSoundPackage());
        reactPackages.add(new ReactNativeAudioPackage());
        reactPackages.add(new RNSensorsAnalyticsPackage());
        reactPackages.add(new LCCameraPreviewPackage());
        reactPackages.add(new ReactNativePerformancePackage());
        reactPackages.add(new MapsPackage());
        reactPackages.add(new GeolocationPackage());
        reactPackages.add(new LCAsyncStoragePackage());

        return reactPackages;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The start is marked before super.onCreate, so the performance measurement covers the
        // base activity's setup too.
        ReactNativePerformance.onAppStarted();
        super.onCreate(savedInstanceState);
        StatusBarUtil.Companion.darkMode(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The base pause runs first, then JS receives OnPause.
        sendStateEvent("OnPause");
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> list) {
        // For denied permissions, grantResults is an empty array, so listeners get no
        // per-permission result values from this event.
        String[] permissions = list.toArray(new String[list.size()]);
        EventBus.getDefault().post(new ShowPermissionsEvent(requestCode, permissions, new int[0]));

    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> list) {
        String[] permissions = list.toArray(new String[list.size()]);
        // A new int array is all zeros, and zero is PackageManager.PERMISSION_GRANTED, so every
        // listed permission reads as granted.
        EventBus.getDefault().post(new ShowPermissionsEvent(requestCode, permissions, new int[permissions.length]));
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull @NotNull String[] permissions, @NonNull @NotNull int[] grantResults) {
        // The base class handles the result first, then the system's arrays are posted unchanged.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        EventBus.getDefault().post(new ShowPermissionsEvent(requestCode, permissions, grantResults));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The React context is resumed only when a manager exists for this activity and already
        // has a context. The OnResume event is sent in every case.
        if(null != RNManagerHelper.getInstance().getManager(this)) {
            ReactContext reactContext = RNManagerHelper.getInstance().getManager(this).getCurrentReactContext();
            if (reactContext != null) {
                reactContext.onHostResume(this);
            }
        }
        sendStateEvent("OnResume");
    }

    @Override
    public void showLoading(String message) {
        // The dialog is built once, with the custom style and window animation and without closing
        // on an outside touch. Later calls reuse it.
        if(loadingDialog == null) {
            loadingDialog = new ProgressDialog(this, R.style.mobile_common_custom_dialog);
            Window dialogWindow = loadingDialog.getWindow();
            if (null != dialogWindow) {
                dialogWindow.setWindowAnimations(R.style.mobile_common_dialog_anima);
            }
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        Dialog dialog = loadingDialog;
        // show() is skipped while the dialog is already visible, so repeated calls do not stack.
        // The content view is set after show() because ProgressDialog installs its own layout when
        // first shown, which would replace a layout set earlier.
        if(null != dialog && !dialog.isShowing()) {
            loadingDialog.show();
            loadingDialog.setContentView(R.layout.mobile_common_progressdialog_layout);
        }
    }

    @Override
    public Activity getActivity(){
        return this;
    }
}
