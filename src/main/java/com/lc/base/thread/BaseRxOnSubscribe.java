/*
 * Adapts a business task to an RxJava ObservableOnSubscribe whose failures are reported to an
 * Android Handler rather than the emitter. subscribe runs doTask. On a BusinessException it sends
 * an HMC_EXCEPTION message carrying the error code, the expand code and the exception, then opens
 * the error dialog when reminder text exists. Any other exception is logged and reported as a new
 * BusinessException with code 1 and both message arguments set to 1. The emitter is never
 * signalled, so subscribers see neither items, errors nor completion.
 */
package com.lc.base.thread;

import android.os.Handler;
import android.text.TextUtils;

import com.lc.base.helper.ActivityHelper;
import com.lc.base.log.Logs;
import com.lc.biz.tip.api.HandleMessageCode;
import com.lc.lib.dispatch.util.ActionHelper;
import com.lc.stl.exception.BusinessException;
import com.lc.stl.util.URLCoderUtil;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.lang.ref.WeakReference;

/**
 * 主要用于业务抽象处理
 */
public abstract class BaseRxOnSubscribe implements ObservableOnSubscribe<Object> {

    /**
     * Held weakly so a pending task does not keep the handler reachable; once it is collected,
     * handler messages are silently skipped.
     */
    public final WeakReference<Handler> handlerRef;

    public BaseRxOnSubscribe(Handler handler) {
        handlerRef = new WeakReference<>(handler);
    }

    public Handler getHandler() {
        return handlerRef.get();
    }


    @Override
    public void subscribe(ObservableEmitter<Object> emitter) {
        try {
            doTask();
        } catch (BusinessException e) {
            Handler handler = getHandler();
            if (handler != null) {
                handler.obtainMessage(HandleMessageCode.HMC_EXCEPTION, e.errorCode, e.expandCode, e).sendToTarget();
            }
            // 错误提示使用
            if (!TextUtils.isEmpty(e.errorReminder)) {
                // The dialog does not depend on the handler, so it still appears after the handler
                // has been collected.
                ActionHelper.doAction(ActivityHelper.last(),
                        "lc://common/alertErrorDialog?errorReminder="
                                + URLCoderUtil.encodeFilterSpace(e.errorReminder));
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logs.base.e("Response Exception saas %s", e.getMessage());
            Handler handler = getHandler();
            if (handler != null) {
                handler.obtainMessage(HandleMessageCode.HMC_EXCEPTION, 1, 1, new BusinessException(1, "")).sendToTarget();
            }
        }
    }

    public abstract void doTask() throws BusinessException;
}
