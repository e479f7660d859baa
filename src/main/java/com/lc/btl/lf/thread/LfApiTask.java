/*
 * Background task that is also its own callback, and can hand its callback hooks to a separate
 * LfCallback set as the interceptor. onException turns a throwable into a failure result, delivers
 * it on the main thread after an optional global handler, then runs the category hook. Results
 * from the inherited onComplete reach onSuccess and onFailure, which also route to the
 * interceptor. The interceptor is read again at each hook, so changing it while a task runs
 * affects only the hooks not yet run.
 */
package com.lc.btl.lf.thread;

import androidx.annotation.CallSuper;

import com.lc.btl.lf.BtlLog;
import com.lc.btl.lf.helper.JsonHelper;
import com.lc.btl.lf.http.LfResult;
import com.lc.stl.StlLog;
import com.lc.stl.control.IShowInfoControl;
import com.lc.stl.exception.BusinessException;
import com.lc.stl.exception.NetworkNotAvailableException;
import com.lc.stl.http.IApiCost;
import com.lc.stl.http.IResult;
import com.lc.stl.thread.task.ITaskBackground;
import com.lc.stl.util.ThreadUtil;

import java.io.IOException;

/**
 * Task that is its own callback. Each hook goes either to the interceptor, if one is set, or to
 * the LfCallback default, never to both; onException is the task's own and passes on only the
 * failure and the category hook.
 */
public abstract class LfApiTask<T> extends LfCallback<T> implements ITaskBackground<IResult<T>> {
    @Override
    @CallSuper
    public void onBeforeCall() {
        BtlLog.task.d("onBeforeCall()");
        if (interceptor != null) {
            interceptor.onBeforeCall();
        } else {
            super.onBeforeCall();
        }
    }

    /**
     * Hook for subclasses: returning true marks the failure as handled and stops onFailure from
     * running. The default lets every failure through.
     */
    public boolean doGlobalFailHandler(final IResult<?> result) {
        return false;
    }

    public final void doFailure(final IResult<?> result) {
        BtlLog.task.d("doFailure()" + (result == null ? "" : result.toString()));
        // On the main thread the handlers run inline; from any other thread they are posted, so
        // the caller returns before the failure is handled.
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

    @Override
    @CallSuper
    public void onAfterCall() {
        BtlLog.lfCb.d("onAfterCall()");
        if (interceptor != null) {
            interceptor.onAfterCall();
        } else {
            super.onAfterCall();
        }
    }

    @Override
    public final void onCancelled() {
        BtlLog.task.d("onCancelled()");
        if (interceptor != null) {
            interceptor.onCancelled();
        } else {
            super.onCancelled();
        }
    }

    public final void postProgressInfo(final Object progressMsg) {
        // Always posted, even when called on the main thread, so progress is delivered after the
        // main thread's current work.
        ThreadUtil.postMain(() -> {
            try {
                onProgressInfo(progressMsg);
            } catch (Throwable throwable) {
                // Errors thrown by the progress hook are logged and swallowed, so they do not
                // propagate on the main thread.
                StlLog.task.e(throwable);
            }
        });
    }


    @Override
    public void onException(Throwable e) {
        BtlLog.task.d("onException()" + "->" + e.getMessage());
        if (e instanceof BusinessException) {
            // The business error's code, description and reminder become a failed result. The
            // request type and, when present, the API cost are carried over as well.
            LfResult lfResult = LfResult.fail(((BusinessException) e).errorCode, ((BusinessException) e).errorDescription, ((BusinessException) e).errorReminder);
            lfResult.setRequestType(((BusinessException) e).requestType);
            Object exObj = ((BusinessException) e).extParam;
            if (exObj instanceof IApiCost) {
                lfResult.setApiCost((IApiCost) exObj);
            }
            doFailure(lfResult);
        } else if (e instanceof NetworkNotAvailableException) {
            // Only a BusinessException keeps its own code; no network maps to the fixed code 11
            // and every other throwable to -88888.
            doFailure(LfResult.fail(11, ""));
        } else {
            doFailure(LfResult.fail(-88888, ""));
        }
        // The failure result is sent once, above; then only the category hook runs, and it goes to
        // the interceptor or the default.
        onExceptionCategory(e);
    }

    @Override
    public void onSuccess(IResult<T> result) throws IOException {
        // Serialises the whole result to JSON for the log on every success.
        BtlLog.lfCb.d("onSuccess()" + JsonHelper.toJSONString(result));
        if (interceptor != null) {
            interceptor.onSuccess(result);
        } else {
            super.onSuccess(result);
        }
    }

    @Override
    public boolean onFailure(IResult result) {
        BtlLog.task.d("onFailure()" + (result == null ? "" : result.toString()));
        if (interceptor != null) {
            return interceptor.onFailure(result);
        } else {
            return super.onFailure(result);
        }
    }

    /**
     * When null, the hooks fall back to the LfCallback defaults, which use this task's own
     * controls.
     */
    private LfCallback<T> interceptor;

    public LfApiTask() {
    }

    public LfCallback<T> getInterceptor() {
        // Never returns null: with no interceptor, the task itself is the callback.
        return interceptor != null ? interceptor : this;
    }

    public LfApiTask<T> setInterceptor(final LfCallback<T> interceptor) {
        // Passing null removes the interceptor; returns this so calls can be chained.
        this.interceptor = interceptor;
        return this;
    }

    public LfApiTask(final LfCallback<T> interceptor) {
        this.interceptor = interceptor;
    }

    @Override
    public final IShowInfoControl getShowInfoControl() {
        if (interceptor != null) {
            return interceptor.getShowInfoControl();
        }
        return super.getShowInfoControl();
    }

    @Override
    public final void onNetworkError(Throwable e) {
        if (interceptor != null) {
            interceptor.onNetworkError(e);
        } else {
            super.onNetworkError(e);
        }
    }

    @Override
    public final void onNoNetwork(Throwable e) {
        if (interceptor != null) {
            interceptor.onNoNetwork(e);
        } else {
            super.onNoNetwork(e);
        }
    }

    @Override
    public final void onOtherError(Throwable e) {
        if (interceptor != null) {
            interceptor.onOtherError(e);
        } else {
            super.onOtherError(e);
        }
    }
}
