/*
 * Wraps a response body so that every read from it reports the running byte total to a
 * ProgressListener. Content type and length are passed through to the wrapped body. source()
 * builds the counting source once and returns that same source afterwards, so all reads share one
 * counter.
 */
package com.lc.btl.lf.uploadOrDownload.progress;

import com.lc.btl.lf.uploadOrDownload.listener.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

public class ProgressResponseBody extends ResponseBody {
    /**
     * 实际的待包装响应体
     */
    public final ResponseBody responseBody;
    /**
     * 进度回调接口
     */
    public final ProgressListener progressListener;
    /**
     * 包装完成的BufferedSource
     */
    public BufferedSource bufferedSource;

    /**
     * 构造函数，赋值
     *
     * @param responseBody     待包装的响应体
     * @param progressListener 回调接口
     */
    public ProgressResponseBody(ResponseBody responseBody, ProgressListener progressListener) {

        this.responseBody = responseBody;

        this.progressListener = progressListener;

    }

    /**
     * 重写调用实际的响应体的contentType
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    /**
     * 重写调用实际的响应体的contentLength
     *
     * @return contentLength
     **/
    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    /**
     * 重写进行包装source
     */
    @Override
    public BufferedSource source() {
        // Caching matters: wrapping a second time would start a fresh counter at zero and report
        // progress from the start again.
        if (bufferedSource == null) {
            //包装完成的BufferedSource
            bufferedSource = Okio.buffer(source(responseBody.source()));
        }
        return bufferedSource;
    }

    /**
     * 读取，回调进度接口
     *
     * @param source Source
     * @return Source
     */
    private Source source(Source source) {
        return new ForwardingSource(source) {
            //当前读取字节数
            long totalBytesRead = 0L;

            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                // The callback fires on every read, including reads of 0 bytes. A 1000-byte body
                // read as 600, then 400, then end of stream reports (600,1000,false),
                // (1000,1000,false), (1000,1000,true); done is true only on the read that returns
                // -1.
                long bytesRead = super.read(sink, byteCount);
                //增加当前读取的字节数，如果读取完成了bytesRead会返回-1
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                //回调，如果contentLength()不知道长度，会返回-1
                if (progressListener != null) {
                    // The length is asked of the wrapped body on each read.
                    progressListener.onProgress(totalBytesRead, responseBody.contentLength(), bytesRead == -1);
                }
                return bytesRead;
            }
        };
    }
}
