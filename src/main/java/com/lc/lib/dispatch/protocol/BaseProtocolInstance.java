/*
 * Base for protocol handlers. The IProtocol methods do nothing, and useCode returns null. Each
 * helper wraps a result in ActionResult and passes it through doInvoke, which does nothing for a
 * null callback. Each helper returns null, so a handler can write return fail(...) in a method
 * that returns Object. The fixed codes are -996 for fail_not_login, -997 for fail_arg_error, -995
 * for fail_user_cancel and -1001 for fail_other.
 */
package com.lc.lib.dispatch.protocol;

import android.app.Activity;
import android.content.Intent;

import com.lc.lib.dispatch.bean.ActionResult;
import com.lc.lib.dispatch.callback.ICallBack;

public abstract class BaseProtocolInstance<P> implements IProtocol<P> {
    @Override
    public void doExecute(Activity activity, ICallBack callback, P params) {
    }

    @Override
    public void onActivityResult(Activity fragment, ICallBack callback, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public int[] useCode() {
        return null;
    }

    public void doInvoke(ICallBack callback, Object o) {
        if (callback != null) {
            callback.invoke(o);
        }
    }

    public Object fail(ICallBack callback, String errorCode, String msg) {
        // errorCode must be a decimal integer string; Integer.valueOf throws NumberFormatException
        // first, and the callback is never reached.
        doInvoke(callback, ActionResult.failure(Integer.valueOf(errorCode), msg));
        return null;
    }

    public Object fail(ICallBack callback, int errorCode, String msg) {
        doInvoke(callback, ActionResult.failure(errorCode, msg));
        return null;
    }

    public Object fail_not_login(ICallBack callback) {
        doInvoke(callback, ActionResult.failure(-996));
        return null;
    }

    public Object fail_arg_error(ICallBack callback) {
        doInvoke(callback, ActionResult.failure(-997));
        return null;
    }

    public Object fail_user_cancel(ICallBack callback) {
        doInvoke(callback, ActionResult.failure(-995));
        return null;
    }

    /**
     * success wraps with ActionResult.success, while success_result uses
     * ActionResult.success_result; the no-argument form below sends success(null).
     */
    public Object success(ICallBack callback, Object o) {
        doInvoke(callback, ActionResult.success(o));
        return null;
    }

    public Object success_result(ICallBack callback, Object o) {
        doInvoke(callback, ActionResult.success_result(o));
        return null;
    }

    public Object fail_other(ICallBack callback) {
        doInvoke(callback, ActionResult.failure(-1001));
        return null;
    }

    public Object progress(ICallBack callback, int progress, Object extra) {
        doInvoke(callback, ActionResult.progress(progress, extra));
        return null;
    }

    public Object success(ICallBack callback) {
        doInvoke(callback, ActionResult.success(null));
        return null;
    }
}
