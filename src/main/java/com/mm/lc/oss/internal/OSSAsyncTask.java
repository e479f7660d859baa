package com.mm.lc.oss.internal;

import java.util.concurrent.Future;

import okhttp3.Call;

/**
 * An upload running in the background; cancel() stops it and no callback follows.
 */
public class OSSAsyncTask<T> {
    private volatile boolean canceled;
    private volatile Call call;
    private Future<?> future;

    public void setFuture(Future<?> future) {
        this.future = future;
    }

    public void setCall(Call call) {
        this.call = call;
        if (canceled) {
            call.cancel();
        }
    }

    public void cancel() {
        canceled = true;
        Call c = call;
        if (c != null) {
            c.cancel();
        }
        if (future != null) {
            future.cancel(true);
        }
    }

    public boolean isCanceled() {
        return canceled;
    }
}
