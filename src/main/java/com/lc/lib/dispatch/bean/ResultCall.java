/*
 * Wraps a call identifier together with its outcome, normalised to an ActionResult.
 */
package com.lc.lib.dispatch.bean;

import com.lc.lib.dispatch.DispatchLog;

public class ResultCall {


    private ResultCall() {
    }

    public String callId;
    public ActionResult<Object> result;

    /**
     * Returns null and logs an error when func is null; data that is already an ActionResult is
     * stored by reference, and anything else, including null, becomes a CODE_SUCCESS result with
     * an empty message.
     */
    public static ResultCall newResultCall(String func, Object data) {
        if (func != null) {
            ResultCall resultCall = new ResultCall();
            resultCall.callId = func;
            if (data instanceof ActionResult) {
                resultCall.result = (ActionResult) data;
            } else {
                resultCall.result = new ActionResult(ActionResult.CODE_SUCCESS, "", data);
            }
            return resultCall;
        } else {
            DispatchLog.instance.e("func is null");
            return null;
        }
    }
}
