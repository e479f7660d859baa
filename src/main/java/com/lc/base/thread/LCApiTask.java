/*
 * Abstract lf API task whose failures go through an LCApiCallBack interceptor created in each
 * constructor and kept in callback, so toasts can be switched per task. Subclasses must provide
 * the request in onBackground. The task also overrides doGlobalFailHandler with the same steps as
 * ApiCallback's. Auth failures get a logout broadcast that returns true, the device wake-up codes
 * get a wake-up broadcast, and a non-empty errorReminder opens the error dialog.
 */
package com.lc.base.thread;

import android.text.TextUtils;

import com.lc.base.helper.ActivityHelper;
import com.lc.base.helper.SendBroadcastActionUtil;
import com.lc.biz.tip.api.BusinessAuthUtil;
import com.lc.biz.tip.api.BusinessErrorCode;
import com.lc.btl.lf.thread.LfApiTask;
import com.lc.lib.dispatch.util.ActionHelper;
import com.lc.stl.control.IControl;
import com.lc.stl.http.IResult;
import com.lc.stl.util.URLCoderUtil;

public abstract class LCApiTask<Result> extends LfApiTask<Result> {

    public LCApiTask() {
        super();
        callback = new LCApiCallBack<>();
        setInterceptor(callback);
    }

    public LCApiTask(IControl control) {
        super();
        callback = new LCApiCallBack<>(control);
        setInterceptor(callback);
    }

    /**
     * Assigned in both constructors and passed to setInterceptor, so the toast setters below act
     * on the interceptor in use until the field is reassigned.
     */
    public LCApiCallBack callback;

    @Override
    public abstract IResult<Result> onBackground() throws Exception;

    @Override
    public boolean doGlobalFailHandler(IResult result) {

        // Only auth failures return true here; the wake-up and dialog steps still return false.
        if (BusinessAuthUtil.isAuthFailed(result.code())) {
            SendBroadcastActionUtil.sendLoginOutAction(result.code());
            return true;
        }

        if (BusinessErrorCode.BEC_DEVICE_NEED_WAKE_UP == result.code()
                || BusinessErrorCode.BEC_DEVICE_OFFLINE_CONFIG == result.code()) {
            SendBroadcastActionUtil.sendWakeUpAction(result.code());
        }

        // 错误提示，弹窗
        if (!TextUtils.isEmpty(result.errorReminder())) {
            ActionHelper.doAction(ActivityHelper.last(),
                    "lc://common/alertErrorDialog?errorReminder="
                            + URLCoderUtil.encodeFilterSpace(result.errorReminder()));
        }
        return false;
    }

    /**
     * 默认是需要toast的
     *
     * @param need 是否需要toast,默认是需要的
     */
    public LfApiTask<Result> setShowToast(boolean need) {
        // Both setters forward to the callback and return this for chaining; showToast behaves the
        // same as setShowToast.
        callback.setShowToast(need);
        return this;
    }

    public LfApiTask<Result> showToast(boolean need) {
        callback.setShowToast(need);
        return this;
    }
}
