/*
 * Handles the common module's copyData call by passing the param's data string and the activity to
 * StringUtils.copyStr, then reporting success or a general failure through the callback.
 */
package com.tellaza.rnmodule.protocol;

import android.app.Activity;

import com.tellaza.common.utils.StringUtils;
import com.tellaza.rnmodule.protocol.param.CopyDataParams;
import com.lc.annotation.Protocol;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;

/**
 * 复制文本到剪贴板协议
 */
@Protocol(method = "copyData", module = "common")
@SuppressWarnings("unused")
public class CopyInfoExecute extends BaseProtocolInstance<CopyDataParams> {

    @Override
    public void doExecute(Activity activity, ICallBack callBack, CopyDataParams arg) {
        // Null params are reported as an argument error, while a missing activity is reported as a
        // general failure.
        if (arg == null){
            fail_arg_error(callBack);
            return;
        }

        if (activity == null) {
            fail_other(callBack);
            return;
        }

        // The boolean result of the copy alone decides which callback answer is sent.
        boolean copySuccess = StringUtils.copyStr(activity, arg.getData());
        if (copySuccess) {
            success(callBack);
        } else {
            fail_other(callBack);
        }
    }
}
