package com.lc.btl.lf.uploadOrDownload.listener.impl.model;

import java.io.Serializable;

/**
 * One progress report of a transfer, sent from the transfer thread to the main thread.
 */
public class ProgressModel implements Serializable {
    private final long currentBytes;
    private final long contentLength;
    private final boolean done;

    public ProgressModel(long currentBytes, long contentLength, boolean done) {
        this.currentBytes = currentBytes;
        this.contentLength = contentLength;
        this.done = done;
    }

    public long getCurrentBytes() {
        return currentBytes;
    }

    public long getContentLength() {
        return contentLength;
    }

    public boolean isDone() {
        return done;
    }
}
