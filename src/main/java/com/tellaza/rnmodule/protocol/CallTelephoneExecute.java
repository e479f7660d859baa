/*
 * Opens the phone dialer with a number filled in. Argument errors, a missing activity or a missing
 * dialer app are reported through the callback.
 */
package com.tellaza.rnmodule.protocol;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.lc.annotation.Protocol;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;
import com.tellaza.rnmodule.protocol.param.CallTelephoneParams;

/**
 * Opens the dialer with the given number.
 */
@Protocol(method = "callTelephone", module = "common")
public class CallTelephoneExecute extends BaseProtocolInstance<CallTelephoneParams> {
    @Override
    public void doExecute(Activity activity, ICallBack callBack, CallTelephoneParams params) {
        if (params == null || TextUtils.isEmpty(params.getTelephone())) {
            fail_arg_error(callBack);
            return;
        }
        if (activity == null) {
            fail_other(callBack);
            return;
        }
        // ACTION_DIAL only shows the number, so the user still places the call. fromParts escapes
        // the number into a tel URI.
        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", params.getTelephone(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            fail_other(callBack);
            return;
        }
        // Success is reported only after the dialer has started.
        success(callBack);
    }
}
