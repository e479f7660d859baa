/*
 * Answers common.isVisibleContainer with a boolean. containerKey is parsed as an int,
 * RNActivityHelper looks up the activity registered under that number, and the result is whether
 * that is the same instance as RNActivityHelper.last().
 */
package com.lc.lib.rn.dispatch.protocol.common;

import android.app.Activity;
import android.text.TextUtils;

import com.lc.annotation.Protocol;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.protocol.BaseProtocolInstance;
import com.lc.lib.rn.dispatch.protocol.param.IsVisibleContainerParam;
import com.lc.lib.rn.react.util.RNActivityHelper;

/**
 * 判断 containerKey 对应的 rn 容器是否为最上层的容器
 */
@Protocol(module = "common", method = "isVisibleContainer")
public class IsVisibleContainerExecute extends BaseProtocolInstance<IsVisibleContainerParam> {
    @Override
    public void doExecute(Activity activity, ICallBack callBack, IsVisibleContainerParam data) {
        if (data == null || TextUtils.isEmpty(data.containerKey)) {
            fail_arg_error(callBack);
            return;
        }

        try {
            // A non-numeric or out-of-range key such as "abc" throws here and is answered with an
            // argument error.
            int hashCode = Integer.valueOf(data.containerKey);
            success(callBack, RNActivityHelper.getActivity(hashCode) == RNActivityHelper.last());
        } catch (Exception e) {
            fail_arg_error(callBack);
        }
    }
}
