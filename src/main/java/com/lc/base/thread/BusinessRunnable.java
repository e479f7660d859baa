/*
 * Runs a business task through ThreadHelper.submit the moment it is constructed and reports
 * failures to a weakly held Handler. The constructor calls onStart on a DHBaseHandler before
 * submitting itself. run mirrors BaseRxOnSubscribe. A BusinessException becomes an HMC_EXCEPTION
 * message with its error and expand codes, plus a reminder dialog when text is present. Any other
 * exception is logged and becomes a generic BusinessException with code 1.
 */
package com.lc.base.thread;

import android.os.Handler;
import android.text.TextUtils;

import com.lc.base.handler.DHBaseHandler;
import com.lc.base.helper.ActivityHelper;
import com.lc.base.helper.ThreadHelper;
import com.lc.base.log.Logs;
import com.lc.biz.tip.api.HandleMessageCode;
import com.lc.lib.dispatch.util.ActionHelper;
import com.lc.stl.exception.BusinessException;
import com.lc.stl.util.URLCoderUtil;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * 主要用于业务抽象处理
 */
public abstract class BusinessRunnable implements Runnable {

    public final WeakReference<Handler> handlerRef;

    /**
     * Constructing an instance both fires onStart and submits the task, so no separate start call
     * exists; each new instance runs once.
     */
    public BusinessRunnable(Handler handler) {
        handlerRef = new WeakReference<>(handler);
        Handler handlerInternal = getHandler();
        if (handlerInternal instanceof DHBaseHandler) {
            ((DHBaseHandler) handlerInternal).onStart();
        }
        ThreadHelper.submit(this);
    }

    public Handler getHandler() {
        Reference<Handler> ref = handlerRef;
        if (ref != null){
            return ref.get();
        }
        return null;
    }

    public abstract void doBusiness() throws BusinessException;

    @Override
    public void run() {
        try {
            doBusiness();
        } catch (BusinessException e) {
            Handler handler = getHandler();
            // Logs whether the handler has already been collected, which explains a missing error
            // message.
            Logs.base.d("BusinessRunnable %s", "handler == null ? " + (handler == null));
            if (handler != null) {
                handler.obtainMessage(HandleMessageCode.HMC_EXCEPTION, e.errorCode, e.expandCode, e).sendToTarget();
            }
            // 错误提示使用
            if (!TextUtils.isEmpty(e.errorReminder)) {
                // The dialog opens even when the handler is gone, because it goes through the last
                // activity rather than the handler.
                ActionHelper.doAction(ActivityHelper.last(),
                        "brandapp://common/alertErrorDialog?errorReminder="
                                + URLCoderUtil.encodeFilterSpace(e.errorReminder));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logs.base.d("Response Exception = %s", e.getMessage());
            Handler handler = getHandler();
            if (handler != null) {
                // Non-business failures lose their original exception; the handler only sees code
                // 1 with both message arguments set to 1.
                handler.obtainMessage(HandleMessageCode.HMC_EXCEPTION, 1, 1, new BusinessException(1, "")).sendToTarget();
            }
        }
    }
}
