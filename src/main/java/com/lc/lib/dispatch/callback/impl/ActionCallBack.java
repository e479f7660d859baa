/*
 * Adapts a typed Callback to the untyped ICallBack by reading ActionResult objects and sending
 * them to onSuccess, progress or onFail.
 */
package com.lc.lib.dispatch.callback.impl;

import com.lc.lib.dispatch.DispatchLog;
import com.lc.lib.dispatch.bean.ActionResult;
import com.lc.lib.dispatch.callback.Callback;
import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.callback.ProgressCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class ActionCallBack<T> implements ICallBack {

    public Callback<T> callback;

    public ActionCallBack(Callback<T> callback) {
        this.callback = callback;
    }

    /**
     * Reads only the interfaces the callback's own class declares directly, so a lambda or a
     * subclass of CallbackImpl yields null; for an anonymous Callback<String> it returns String.
     */
    public Type getCBParamType() {
        Type[] types = callback.getClass().getGenericInterfaces();
        for (Type type : types) {
            if (type != null) {
                System.out.println(type.toString());
                if (type instanceof ParameterizedType) {
                    return ((ParameterizedType) type).getActualTypeArguments()[0];
                }
            }
        }
        return null;
    }

    @Override
    public void invoke(Object data) {
        // Data that is not an ActionResult is dropped silently.
        if (data instanceof ActionResult) {
            ActionResult actionResult = (ActionResult) data;
            if (actionResult.isSuccess()) {
                if (callback != null) {
                    try {
                        // The cast is unchecked; a type mismatch surfaces inside onSuccess and is
                        // caught and logged together with any other exception it throws.
                        callback.onSuccess((T) ((ActionResult<?>) data).getResult());
                    } catch (Exception e) {
                        e.printStackTrace();
                        DispatchLog.instance.e("callBack 类型转换异常！");
                    }
                }
                return;
            } else if (actionResult.getCode() == ActionResult.CODE_PROGRESS) {
                // 101 marks a progress update
                if (callback instanceof ProgressCallback) {
                    ((ProgressCallback) callback).progress(actionResult.getProgress(), actionResult.getResult());
                }
                return;
            }
            // Any other code is a failure: for example, code 500 reaches onFail as "500" with the
            // result's message.
            if (callback != null) {
                callback.onFail("" + actionResult.getCode(), actionResult.getMsg());
            }

        }
    }


}
