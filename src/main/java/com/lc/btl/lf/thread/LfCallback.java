/*
 * Task callback that turns task events into calls on optional UI controls. Loading is shown before
 * the call and dismissed after it, success is passed on, and remote, network and other errors are
 * shown. onComplete sends a finished value to onSuccess or onFailure by the result's own success
 * flag, and wraps plain values as successful results. onException maps a throwable to a failure
 * result delivered on the main thread, then calls a category hook. Every hook checks its control
 * for null, so a callback with no controls only logs.
 */
package com.lc.btl.lf.thread;

import com.lc.btl.lf.BtlLog;
import com.lc.btl.lf.http.LfResult;
import com.lc.stl.StlLog;
import com.lc.stl.control.IControl;
import com.lc.stl.control.ILoadingControl;
import com.lc.stl.control.IShowInfoControl;
import com.lc.stl.control.IShowSuccessControl;
import com.lc.stl.exception.BusinessException;
import com.lc.stl.exception.LfException;
import com.lc.stl.exception.NetworkNotAvailableException;
import com.lc.stl.exception.NetworkResultParserException;
import com.lc.stl.helper.BuildHelper;
import com.lc.stl.http.IApiCost;
import com.lc.stl.http.IResult;
import com.lc.stl.log.LogScheduler;
import com.lc.stl.thread.IResultCallBack;
import com.lc.stl.thread.task.ITaskCallback;
import com.lc.stl.util.ThreadUtil;

import java.io.IOException;
import java.net.SocketException;
import java.net.UnknownHostException;

public abstract class LfCallback<T> implements ITaskCallback<T>, IResultCallBack<T> {
    /**
     * Volatile because cancel may be called on one thread while the task checks isCancel on
     * another. Setting it does not stop any work by itself.
     */
    private volatile boolean cancel = false;
    protected IShowInfoControl showInfoControl;
    protected ILoadingControl iLoadingControl;
    protected IShowSuccessControl showSuccessControl;

    @Override
    public void onCancelled() {
        if (BuildHelper.isDebug()) {
            StlLog.task.i("task is cancel");
        }
        if (showInfoControl != null) {
            showInfoControl.showCancel();
        }
    }

    public void onProgressInfo(final Object info) {
    }

    public LfCallback<T> setControl(IControl control) {
        // Three separate checks, not else-if, so one control that implements several interfaces
        // fills several slots. A null or unmatched control leaves the existing slots as they are.
        if (control instanceof ILoadingControl) {
            this.iLoadingControl = (ILoadingControl) control;
        }
        if (control instanceof IShowInfoControl) {
            this.showInfoControl = (IShowInfoControl) control;
        }
        if (control instanceof IShowSuccessControl) {
            this.showSuccessControl = (IShowSuccessControl) control;
        }
        return this;
    }

    @Override
    public final void cancel() {
        this.cancel = true;
    }

    public IShowInfoControl getShowInfoControl() {
        return showInfoControl;
    }

    @Override
    public final boolean isCancel() {
        return this.cancel;
    }

    @Override
    public void onAfterCall() {
        BtlLog.lfCb.d("onAfterCall()");
        if (iLoadingControl != null) {
            iLoadingControl.dismissLoading();
        }
    }

    @Override
    public void onComplete(T result) throws IOException {
        BtlLog.lfCb.d("onComplete()" + (result == null ? "" : result.toString()));
        // Example: an IResult whose success() is false goes to onFailure, while a plain String
        // "ok" is wrapped by LfResult.success and sent to onSuccess.
        if (result instanceof IResult) {
            // Runs on whatever thread calls onComplete; unlike the exception path, nothing here
            // posts to the main thread.
            if (((IResult) result).success()) {
                onSuccess(((IResult) result));
            } else {
                onFailure(((IResult) result));
            }
        } else {
            onSuccess(LfResult.success(result));
        }
    }

    @Override
    public void onBeforeCall() {
        BtlLog.lfCb.d("onBeforeCall()");
        if (iLoadingControl != null) {
            iLoadingControl.showLoading();
        }
    }

    public final void _doFailure(final IResult<?> result) {
        BtlLog.lfCb.d("doFailure()" + (result == null ? "" : result.toString()));
        // Same main-thread delivery as LfApiTask.doFailure, but with no global handler step before
        // onFailure.
        if (ThreadUtil.inMainThread()) {
            onFailure(result);
        } else {
            ThreadUtil.postMain(new Runnable() {
                @Override
                public void run() {
                    onFailure(result);
                }
            });
        }
    }

    @Override
    public void onException(Throwable e) {
        LogScheduler log = BtlLog.lfCb;
        log.d("onException()" + "->" + e.getMessage());
        if (e instanceof BusinessException) {
            // Same mapping as in LfApiTask: a BusinessException keeps its code, description,
            // reminder, request type and any IApiCost. No network gives code 11, and everything
            // else gives -88888.
            LfResult lfResult = LfResult.fail(((BusinessException) e).errorCode, ((BusinessException) e).errorDescription, ((BusinessException) e).errorReminder);
            lfResult.setRequestType(((BusinessException) e).requestType);
            Object exObj = ((BusinessException) e).extParam;
            if (exObj instanceof IApiCost) {
                lfResult.setApiCost((IApiCost) exObj);
            }
            _doFailure(lfResult);
        } else if (e instanceof NetworkNotAvailableException) {
            _doFailure(LfResult.fail(11, ""));
        } else {
            _doFailure(LfResult.fail(-88888, ""));
        }
        //检查网络问题
        log.d("onException:" + e.getMessage());
        onExceptionCategory(e);
    }

    /**
     * Hands the throwable to its category hook: no network, network error, or other error.
     * Branches are tested in order, so a throwable that matches several is handled by the first.
     */
    protected void onExceptionCategory(Throwable e) {
        if (e instanceof NetworkNotAvailableException) {
            onNoNetwork(e);
        } else if (e instanceof NetworkResultParserException ||
                e instanceof SocketException || e instanceof UnknownHostException) {
            onNetworkError(e);
        } else if (e instanceof LfException) {
            StlLog.framework.e("on exception:%s", e.getMessage());
            onOtherError(e);
        } else {
            StlLog.framework.e(e, "on other exception");
            onOtherError(e);
        }
    }

    public void onNetworkError(Throwable e) {
        if (showInfoControl != null) {
            showInfoControl.showNetworkError(e);
        }
    }

    public void onNoNetwork(Throwable e) {
        if (showInfoControl != null) {
            // Uses the same display as onNetworkError, so a missing network and other network
            // failures look the same unless a subclass overrides one of them.
            showInfoControl.showNetworkError(e);
        }
    }

    public void onOtherError(Throwable e) {
        if (showInfoControl != null) {
            // The message may be null; the throwable itself is passed along as well.
            showInfoControl.showOtherError(e.getMessage(), e);
        }
    }

    @Override
    public void onSuccess(IResult<T> result) throws IOException {
        BtlLog.lfCb.d("onSuccess()" + (result == null ? "" : result.toString()));
        if (showSuccessControl != null) {
            showSuccessControl.onSuccess(result);
        }
    }

    @Override
    public boolean onFailure(IResult result) {
        BtlLog.lfCb.d("onFailure()" + (result == null ? "" : result.toString()));
        if (showInfoControl != null) {
            // The control's return value becomes this method's result; with no control set, the
            // failure reports false.
            return showInfoControl.showRemoteError(result);
        }
        return false;
    }

    public LfCallback<T> setLoading(ILoadingControl iLoadingControl) {
        // Replaces only the loading slot, whereas setControl may set several; returns this so
        // calls can be chained.
        this.iLoadingControl = iLoadingControl;
        return this;
    }

    public LfCallback<T> setShowInfoControl(IShowInfoControl showInfoControl) {
        this.showInfoControl = showInfoControl;
        return this;
    }

    public LfCallback<T> setShowSuccessControl(IShowSuccessControl showSuccessControl) {
        this.showSuccessControl = showSuccessControl;
        return this;
    }
}
