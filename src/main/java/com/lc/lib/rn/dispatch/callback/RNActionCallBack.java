/*
 * Turns Callback results into an ActionResult serialized as JSON and hands the string to the
 * subclass's callRectNative.
 */
package com.lc.lib.rn.dispatch.callback;

import com.lc.lib.dispatch.bean.ActionResult;
import com.lc.lib.dispatch.callback.Callback;
import com.lc.lib.dispatch.util.JsonHelper;

public abstract class RNActionCallBack implements Callback {

    @Override
    public void onFail(String code, String msg) {
        ActionResult result = new ActionResult();
        // Integer.valueOf throws NumberFormatException when code is null or not a decimal integer,
        // e.g. "-1" becomes -1 but "E01" throws before callRectNative runs.
        result.setCode(Integer.valueOf(code));
        result.setMsg(msg);
        result.setSuccess(false);
        callRectNative(JsonHelper.toJSONString(result));
    }

    @Override
    public void onSuccess(Object data) {
        // Success is encoded as code 100 with an empty message and the data as payload.
        ActionResult result = new ActionResult(100, "", data);
        callRectNative(JsonHelper.toJSONString(result));
    }

    @Override
    public void progress(int progress) {
        Callback.super.progress(progress);
    }

    public abstract void callRectNative(String json);
}
