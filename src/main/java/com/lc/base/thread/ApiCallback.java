/*
 * Turns exceptions and failed results from the lf callback layer into one failure path for API
 * calls. onException maps each exception to an LfResult and hands it to doFailure, then sends the
 * same exception to onNoNetwork, onNetworkError or onOtherError by type. doFailure does its
 * handling on the main thread, posting there when called from another thread. It first lets
 * doGlobalFailHandler consume the result, and only when that returns false does onFailure run.
 * onFailure toasts the result message while needToast is set, which the fluent needToast(boolean)
 * toggles.
 */
package com.lc.base.thread;

import android.text.TextUtils;

import androidx.annotation.CallSuper;

import com.lc.base.helper.ActivityHelper;
import com.lc.base.helper.SendBroadcastActionUtil;
import com.lc.base.helper.ToastHelper;
import com.lc.base.log.BaseLog;
import com.lc.biz.tip.api.BusinessAuthUtil;
import com.lc.biz.tip.api.BusinessErrorCode;
import com.lc.btl.lf.BtlLog;
import com.lc.btl.lf.http.LfResult;
import com.lc.btl.lf.thread.LfCallback;
import com.lc.lib.dispatch.util.ActionHelper;
import com.lc.stl.StlLog;
import com.lc.stl.control.IControl;
import com.lc.stl.exception.BusinessException;
import com.lc.stl.exception.LfException;
import com.lc.stl.exception.NetworkNotAvailableException;
import com.lc.stl.exception.NetworkResultParserException;
import com.lc.stl.helper.BuildHelper;
import com.lc.stl.http.IApiCost;
import com.lc.stl.http.IResult;
import com.lc.stl.log.LogScheduler;
import com.lc.stl.util.ThreadUtil;
import com.lc.stl.util.URLCoderUtil;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;

public class ApiCallback<T> extends LfCallback<T> {
    /**
     * When false, onFailure skips the message toast; LCApiCallBack reads the same flag.
     */
    protected boolean needToast = true;

    public ApiCallback() {
    }

    public ApiCallback(IControl control) {
        setControl(control);
    }

    @Override
    public void onException(Throwable e) {
        LogScheduler log = BtlLog.lfCb;
        log.d("onException()->" + e.getMessage());

        // A BusinessException keeps its code, description, reminder and request type, plus the
        // cost when its extra parameter is an IApiCost. A missing network becomes fixed code 11,
        // and anything else becomes -88888, both with an empty message.
        LfResult result;
        if (e instanceof BusinessException) {
            BusinessException be = (BusinessException) e;
            result = LfResult.fail(be.errorCode, be.errorDescription, be.errorReminder);
            result.setRequestType(be.requestType);
            if (be.extParam instanceof IApiCost) {
                result.setApiCost((IApiCost) be.extParam);
            }
            doFailure(result);
        } else if (e instanceof NetworkNotAvailableException) {
            doFailure(LfResult.fail(11, ""));
        } else {
            doFailure(LfResult.fail(-88888, ""));
        }
        log.d("onException:" + e.getMessage());
        // This classification is separate from the failure result built above, so every exception
        // reaches both doFailure and one of the three hooks. SocketException and
        // UnknownHostException count as network errors alongside parser failures.
        if (e instanceof NetworkNotAvailableException) {
            onNoNetwork(e);
        } else if (e instanceof NetworkResultParserException
                || e instanceof SocketException
                || e instanceof UnknownHostException) {
            onNetworkError(e);
        } else if (e instanceof LfException) {
            StlLog.framework.e("on exception:%s", e.getMessage());
            onOtherError(e);
        } else {
            StlLog.framework.e(e, "on other exception");
            onOtherError(e);
        }
    }

    @CallSuper
    @Override
    public void onSuccess(IResult<T> result) throws IOException {
        super.onSuccess(result);
    }


    @Override
    public void onComplete(T result) throws IOException {
        super.onComplete(result);
    }

    @Override
    public void onCancelled() {
        // Cancellation is only surfaced, as a toast and a log line, in debug builds; other builds
        // ignore it.
        if (BuildHelper.isDebug()) {
            ToastHelper.makeToast("task cancelled");
            BaseLog.base.i("task is cancel");
        }
    }

    @Override
    public boolean onFailure(IResult result) {
        // A true from the base class means the failure is already handled, so no toast is shown.
        if (super.onFailure(result)) {
            return true;
        }
        if (result == null) {
            return false;
        }
        // An empty or null message shows nothing here; LCApiCallBack instead falls back to a tip
        // looked up by code.
        if (needToast && !TextUtils.isEmpty(result.msg())) {
            ToastHelper.makeToast(result.msg() + "");
        }
        return false;
    }

    public final void doFailure(IResult<?> result) {
        BtlLog.task.d("doFailure()" + (result == null ? "" : result.toString()));
        // Both branches run the same check-then-handle sequence, so toasts and dialogs always
        // start from the main thread. A true from doGlobalFailHandler suppresses onFailure
        // entirely.
        if (ThreadUtil.inMainThread()) {
            if (!doGlobalFailHandler(result)) {
                onFailure(result);
            }
        } else {
            ThreadUtil.postMain(() -> {
                if (!doGlobalFailHandler(result)) {
                    onFailure(result);
                }
            });

        }
    }

    /**
     * 返回true则不继续下去
     */
    public final boolean doGlobalFailHandler(IResult result) {

        // token失效
        if (BusinessAuthUtil.isAuthFailed(result.code())) {
            // An auth failure broadcasts a logout with the code and returns true, so the reminder
            // dialog and onFailure are both skipped.
            SendBroadcastActionUtil.sendLoginOutAction(result.code());
            return true;
        }

        // The wake-up codes only broadcast and do not return, so the reminder dialog and onFailure
        // still run for them.
        if (BusinessErrorCode.BEC_DEVICE_NEED_WAKE_UP == result.code()
                || BusinessErrorCode.BEC_DEVICE_OFFLINE_CONFIG == result.code()) {
            SendBroadcastActionUtil.sendWakeUpAction(result.code());
        }

        // 错误提示，弹窗
        if (!TextUtils.isEmpty(result.errorReminder())) {
            // A non-empty errorReminder opens the common error dialog on the last activity, with
            // the reminder URL-encoded as a query parameter.
            ActionHelper.doAction(ActivityHelper.last(),
                    "lc://common/alertErrorDialog?errorReminder="
                            + URLCoderUtil.encodeFilterSpace(result.errorReminder()));
        }
        return false;
    }

    /**
     * Returns this so the toast choice can be chained right after construction.
     */
    public ApiCallback<T> needToast(boolean needToast){
        this.needToast = needToast;
        return this;
    }
}
