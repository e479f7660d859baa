/*
 * Handles rn.setResult by putting the string result into a Bundle under EXTRA_RN_SESSION_RESULT
 * and setting it as an OK result on a React page. A null result is rejected, while a
 * non-IReactPage activity is skipped without a result and still gets success.
 */
package com.lc.lib.rn.dispatch.protocol.rn;

import android.app.Activity;
import android.os.Bundle;

import com.lc.annotation.Protocol;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;
import com.lc.lib.rn.dispatch.protocol.param.SetResultParam;
import com.lc.lib.rn.react.IReactPage;
import com.lc.lib.rn.react.constants.Extras;

/**
 * rn 返回值
 **/
@Protocol(module = "rn", method = "setResult")
public class SetResultExecute extends BaseProtocolInstance<SetResultParam> {

    @Override
    public void doExecute(Activity activity, ICallBack callBack, SetResultParam data) {
        super.doExecute(activity, callBack, data);
        if (data == null || data.result == null) {
            fail_arg_error(callBack);
            return;
        }

        Bundle bundle = new Bundle();
        bundle.putString(Extras.EXTRA_RN_SESSION_RESULT, data.result);
        if (activity instanceof IReactPage) {
            ((IReactPage) activity).setResult(Activity.RESULT_OK, bundle);
        }
        success(callBack);
    }
}
