/*
 * Forwards an rn.notice call to RNManagerHelper.noticeRN with the event type and payload, then
 * reports success; only a null parameter object is rejected.
 */
package com.lc.lib.rn.dispatch.protocol.common;

import android.app.Activity;

import com.lc.annotation.Protocol;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;
import com.lc.lib.rn.dispatch.protocol.param.NoticeReactNativeParam;
import com.lc.lib.rn.react.RNManagerHelper;

/**
 * 通知rn
 **/
@Protocol(module = "rn", method = "notice")
public class NoticeReactNativeExecute extends BaseProtocolInstance<NoticeReactNativeParam> {
    @Override
    public void doExecute(Activity activity, ICallBack callBack, NoticeReactNativeParam data) {
        if (data == null) {
            fail_arg_error(callBack);
            return;
        }
        // eventType and data are passed on without checks, so either may be null here.
        RNManagerHelper.getInstance().noticeRN(data.eventType, data.data);
        success(callBack);
    }
}
