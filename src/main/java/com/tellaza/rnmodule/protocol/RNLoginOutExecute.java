/*
 * Handles the common.loginout protocol call. It shows the reason as a toast when one is given,
 * posts a Logout event on EventBus, finishes the calling activity and answers success with the
 * string "logout".
 */
package com.tellaza.rnmodule.protocol;

import android.app.Activity;

import com.tellaza.common.event.Logout;
import com.tellaza.rnmodule.protocol.param.ToastReasonParam;
import com.lc.annotation.Protocol;
import com.lc.base.helper.ToastHelper;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;

import org.greenrobot.eventbus.EventBus;

@Protocol(method = "loginout", module = "common")
public class RNLoginOutExecute extends BaseProtocolInstance<ToastReasonParam> {
    @Override
    public void doExecute(Activity activity, ICallBack callBack, ToastReasonParam paramsObject) {
        // The toast is skipped when there are no params or when the reason is the empty string.
        if (paramsObject != null && !paramsObject.getReason().equals("")) {
            ToastHelper.makeToast(paramsObject.getReason());
        }
        EventBus.getDefault().post(new Logout("logout"));
        activity.finish();
        success(callBack, "logout");
    }
}
