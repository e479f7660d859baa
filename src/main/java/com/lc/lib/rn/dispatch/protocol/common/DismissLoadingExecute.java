/*
 * Handles the common.dismissLoading call by hiding the loading indicator on the calling activity's
 * UI thread and then reporting success. An activity that is neither an IReactPage nor an
 * ILoadingControl gets an argument error.
 */
package com.lc.lib.rn.dispatch.protocol.common;

import android.app.Activity;

import com.lc.annotation.Protocol;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;
import com.lc.lib.rn.react.IReactPage;
import com.lc.stl.control.ILoadingControl;

@Protocol(module = "common", method = "dismissLoading")
public class DismissLoadingExecute extends BaseProtocolInstance {

    @Override
    public void doExecute(Activity activity, ICallBack callBack, Object data) {
        // IReactPage is checked first, so an activity that implements both interfaces takes this
        // branch.
        if (activity instanceof IReactPage) {
            activity.runOnUiThread(((IReactPage) activity)::dismissLoading);
            success(callBack);
        } else if (activity instanceof ILoadingControl) {
            activity.runOnUiThread(((ILoadingControl) activity)::dismissLoading);
            success(callBack);
        } else {
            fail_arg_error(callBack);
        }
    }
}
