/*
 * Older rn.startModule handler that passes the params straight to RNHelper.startApp and reports
 * success once that call returns. It skips the preview-task choice and the start interceptor used
 * by the common.startModule handler.
 */
package com.lc.lib.rn.dispatch.protocol.rn;

import android.app.Activity;

import com.lc.annotation.Protocol;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;
import com.lc.lib.rn.dispatch.protocol.param.StartModuleParams;
import com.lc.lib.rn.react.RNHelper;

/**
 * 跳转
 **/
@Protocol(module = "rn", method = "startModule")
@Deprecated
public class StartModuleExecute extends BaseProtocolInstance<StartModuleParams> {
    @Override
    public void doExecute(Activity activity, ICallBack callBack, StartModuleParams data) {
        super.doExecute(activity, callBack, data);
        if (data == null) {
            fail_arg_error(callBack);
            return;
        }
        RNHelper.startApp(activity, data);
        success(callBack);
    }
}
