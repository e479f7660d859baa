package com.tellaza.rnmodule.protocol;

import android.app.Activity;
import android.text.TextUtils;

import com.lc.annotation.Protocol;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;
import com.lc.lib.rn.RNSdk;
import com.tellaza.rnmodule.protocol.param.NoticeParams;

/**
 * An event that a web or React Native page sends: it is passed on to every React Native page.
 */
@Protocol(method = "noticeRn", module = "common")
public class CommonNoticeExecute extends BaseProtocolInstance<NoticeParams> {
    @Override
    public void doExecute(Activity activity, ICallBack callBack, NoticeParams params) {
        if (params == null || TextUtils.isEmpty(params.getEventType())) {
            fail_arg_error(callBack);
            return;
        }
        RNSdk.noticeRn(params.getEventType(), params.getData());
        success(callBack);
    }
}
