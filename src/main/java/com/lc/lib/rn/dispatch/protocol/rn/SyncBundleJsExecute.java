/*
 * Handles rn.syncBundleJs by passing the bundle params to RNHelper.syncBundle and reporting
 * success as soon as that call returns. The callback carries nothing from the sync itself, and
 * only a null parameter object is rejected.
 */
package com.lc.lib.rn.dispatch.protocol.rn;

import android.app.Activity;

import com.lc.annotation.Protocol;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;
import com.lc.lib.rn.dispatch.protocol.param.SyncBundleJsParams;
import com.lc.lib.rn.react.RNHelper;

/**
 * 更新js
 **/
@Protocol(module = "rn", method = "syncBundleJs")
public class SyncBundleJsExecute extends BaseProtocolInstance<SyncBundleJsParams> {

    @Override
    public void doExecute(Activity activity, ICallBack callBack, SyncBundleJsParams data) {
        super.doExecute(activity, callBack, data);
        if (data == null) {
            fail_arg_error(callBack);
            return;
        }
        RNHelper.syncBundle(activity, data);
        success(callBack);
    }
}
