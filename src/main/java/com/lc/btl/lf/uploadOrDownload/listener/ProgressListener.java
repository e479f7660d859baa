package com.lc.btl.lf.uploadOrDownload.listener;

import java.io.IOException;

/**
 * Called on the thread doing the IO, once per chunk read or written.
 */
public interface ProgressListener {
    /**
     * 在IO线程中进行处理
     *
     * @param bytesRead
     * @param contentLength
     * @param done
     */
    void onProgress(long bytesRead, long contentLength, boolean done) throws IOException;
}
