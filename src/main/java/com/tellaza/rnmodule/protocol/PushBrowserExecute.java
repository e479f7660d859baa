/*
 * Opens an address in whatever app handles it, usually the browser, and reports the outcome
 * through the callback.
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
import com.tellaza.rnmodule.protocol.param.PushBrowserParams;

/**
 * Opens the address in the system browser.
 */
@Protocol(method = "goBrowser", module = "common")
public class PushBrowserExecute extends BaseProtocolInstance<PushBrowserParams> {
    @Override
    public void doExecute(Activity activity, ICallBack callBack, PushBrowserParams params) {
        if (params == null || TextUtils.isEmpty(params.getUrl())) {
            fail_arg_error(callBack);
            return;
        }
        if (activity == null) {
            fail_other(callBack);
            return;
        }
        try {
            // Uri.parse does not validate, so any non-empty string passes. The outcome depends on
            // which app, if any, resolves the view intent, and none gives fail_other.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(params.getUrl())));
            success(callBack);
        } catch (ActivityNotFoundException e) {
            fail_other(callBack);
        }
    }
}
