/*
 * Exposes a React Native module named DHBridgeNative with one method, postNative, which passes a
 * parameter string and an activity to ActionHelper.doAction. The JS promise is resolved with the
 * JSON that the action callback returns. When doAction reports it did not handle the call, the
 * promise is resolved with a JSON failure result instead.
 */
package com.lc.lib.rn.react;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.lc.lib.dispatch.bean.ActionResult;
import com.lc.lib.dispatch.util.ActionHelper;
import com.lc.lib.dispatch.util.JsonHelper;
import com.lc.lib.rn.Logs;
import com.lc.lib.rn.dispatch.callback.RNActionCallBack;
import com.lc.lib.rn.react.util.RNActivityHelper;

public class DHBridgeNative extends ReactContextBaseJavaModule {


    public DHBridgeNative(@NonNull ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @NonNull
    @Override
    public String getName() {
        return "DHBridgeNative";
    }

    @ReactMethod
    public void postNative(String params, Promise promise) {
        // Falls back to the last activity tracked by RNActivityHelper when React has none. The
        // result may still be null.
        Activity activity = getCurrentActivity();
        if (activity == null) {
            activity = RNActivityHelper.last();
        }
        if (!ActionHelper.doAction(activity, params, new RNActionCallBack() {
            @Override
            public void callRectNative(String json) {
                Logs.callNative.e("callRectNative--->" + json);
                promise.resolve(json);
            }
        })) {
            // Failure is delivered through resolve with code -998 rather than reject, so JS
            // receives a JSON string on this path as well.
            ActionResult actionResult = new ActionResult();
            actionResult.setCode(-998);
            actionResult.setMsg("\u8def\u7531\u534f\u8bae\u4e0d\u5b58\u5728\uff0c\u6216\u534f\u8bae\u6267\u884c\u5f02\u5e38");
            actionResult.setSuccess(false);
            promise.resolve(JsonHelper.toJSONString(actionResult));
        }
    }
}
