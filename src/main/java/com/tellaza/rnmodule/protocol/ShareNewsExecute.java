/*
 * Shares a news title and address through the system share chooser. A missing address or a missing
 * activity is reported as a failure.
 */
package com.tellaza.rnmodule.protocol;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.lc.annotation.Protocol;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;
import com.tellaza.rnmodule.protocol.param.ShareNewsParams;

/**
 * Shares a news item's title and address through the system share sheet.
 */
@Protocol(method = "shareNews", module = "common")
public class ShareNewsExecute extends BaseProtocolInstance<ShareNewsParams> {
    @Override
    public void doExecute(Activity activity, ICallBack callBack, ShareNewsParams params) {
        if (params == null || TextUtils.isEmpty(params.getUrl())) {
            fail_arg_error(callBack);
            return;
        }
        if (activity == null) {
            fail_other(callBack);
            return;
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        String title = params.getTitle();
        if (!TextUtils.isEmpty(title)) {
            send.putExtra(Intent.EXTRA_SUBJECT, title);
        }
        send.putExtra(Intent.EXTRA_TEXT, TextUtils.isEmpty(title) ? params.getUrl() : title + "\n" + params.getUrl());
        // The title also heads the chooser.
        activity.startActivity(Intent.createChooser(send, title));
        success(callBack);
    }
}
