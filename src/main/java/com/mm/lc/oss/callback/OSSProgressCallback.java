package com.mm.lc.oss.callback;

public interface OSSProgressCallback<T> {

    /**
     * currentSize of totalSize bytes have been sent.
     */
    void onProgress(T request, long currentSize, long totalSize);
}
