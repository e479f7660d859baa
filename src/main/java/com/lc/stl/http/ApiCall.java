/*
 * Base for a call that runs one request through a one-way status sequence: NEW, then READY through
 * setReady, RUNNING while execute runs, and OVER afterwards. Subclasses supply doExecute and
 * doCancel; the final execute and cancel forward to them only in the matching status. Calls are
 * ordered by their request channel value, so a sort puts lower channel numbers first.
 */
package com.lc.stl.http;

import androidx.annotation.Nullable;

import com.lc.stl.StlLog;
import com.lc.stl.exception.BusinessException;

public abstract class ApiCall implements ICall, Comparable<ApiCall> {

    /**
     * request wait to run
     */
    private final IRequest request;
    /**
     * call status
     */
    private int status = ICall.STATUS_NEW;


    public ApiCall(IRequest request) {
        this.request = request;
    }


    public abstract boolean callEnable();

    @Override
    public final void cancel() {
        // Cancel acts only on a running call and does nothing in NEW, READY or OVER; a failing
        // doCancel is logged and the call still ends OVER.
        if (status == STATUS_RUNNING) {
            try {
                doCancel();
            } catch (Exception e) {
                StlLog.network.e(e);
            }
            status = STATUS_OVER;
        }
    }

    /**
     * not allow override this.
     *
     * @return response
     * @throws BusinessException throwable
     */
    @Nullable
    @Override
    public final IResponse execute() throws BusinessException {
        // A call runs at most once: it must be READY, so a call never passed to setReady, or one
        // already finished, logs an error and returns null.
        if (status == STATUS_READY) {
            status = STATUS_RUNNING;
            try {
                return doExecute();
            } finally {
                // OVER is set in finally, so a call whose doExecute threw cannot be executed
                // again.
                status = STATUS_OVER;
            }
        } else {
            StlLog.network.e("can't execute,because call is not a ready one");
        }
        return null;
    }

    @Override
    public IRequest getRequest() {
        return request;
    }

    @Override
    public int getStatus() {
        return status;
    }

    /**
     * 是否正在运行
     *
     * @return is running
     */
    public boolean isRunning() {
        return status == STATUS_RUNNING;
    }

    /**
     * set call ready to execute
     */
    public final void setReady() {
        if (status == ICall.STATUS_NEW) {
            status = ICall.STATUS_READY;
        } else {
            StlLog.network.e("can't set ready to call,because call is not a new one");
        }
    }

    @Override
    public int compareTo(ApiCall o) {
        // For example, an HTTP call (16) sorts before an MQTT call (48).
        return Integer.compare(this.requestChannel(), o.requestChannel());
    }

    /**
     * execute the request of this call
     *
     * @return response
     * @throws BusinessException throwable
     */
    public abstract IResponse doExecute() throws BusinessException;

    /**
     * do cancel
     */
    public abstract void doCancel();

    /**
     * 呼叫优先级
     *
     * @return priority
     */
    public int priority() {
        // Returns 1 unless a subclass overrides it; compareTo orders by channel and does not use
        // this value.
        return 1;
    }

    /**
     * request channel
     *
     * @return channel
     */
    @RequestChannel
    public abstract int requestChannel();


}
