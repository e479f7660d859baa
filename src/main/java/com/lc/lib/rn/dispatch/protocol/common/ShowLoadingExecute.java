/*
 * Handles common.showLoading by showing a loading indicator on the calling activity's UI thread
 * and reporting success. When the activity supports neither loading interface, it reports an
 * argument error instead.
 */
package com.lc.lib.rn.dispatch.protocol.common;

import android.app.Activity;

import com.lc.annotation.Protocol;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;
import com.lc.lib.rn.dispatch.protocol.param.LoadingParam;
import com.lc.lib.rn.react.IReactPage;
import com.lc.stl.control.ILoadingControl;

@Protocol(module = "common", method = "showLoading")
public class ShowLoadingExecute extends BaseProtocolInstance<LoadingParam> {

    @Override
    public void doExecute(Activity activity, ICallBack callBack, LoadingParam data) {
        super.doExecute(activity, callBack, data);
        if (activity instanceof IReactPage) {
            // Only IReactPage receives a message, and a null parameter gives an empty string; the
            // ILoadingControl branch below shows loading without any text.
            activity.runOnUiThread(() -> ((IReactPage) activity).showLoading(data == null ? "" : data.message));
            success(callBack);
        } else if (activity instanceof ILoadingControl) {
            activity.runOnUiThread(((ILoadingControl) activity)::showLoading);
            success(callBack);
        } else {
            fail_arg_error(callBack);
        }
    }
}
