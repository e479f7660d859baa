package com.lc.btl.lf.uploadOrDownload.progress;

import com.lc.btl.lf.uploadOrDownload.listener.ProgressListener;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;
import okio.BufferedSink;
import okio.ForwardingSink;
import okio.Okio;
import okio.Sink;

/**
 * Wraps a request body so that each chunk written to the network reports the cumulative bytes to
 * the listener.
 */
public class ProgressRequestBody extends RequestBody {
    /**
     * 实际的待包装请求体
     */
    public final RequestBody requestBody;
    /**
     * 进度回调接口
     */
    public final ProgressListener listener;
    /**
     * 包装完成的BufferedSink
     */
    public BufferedSink bufferedSink;

    /**
     * 构造函数，赋值
     *
     * @param requestBody 待包装的请求体
     * @param listener    回调接口
     */
    public ProgressRequestBody(RequestBody requestBody, ProgressListener listener) {

        this.requestBody = requestBody;

        this.listener = listener;

    }

    /**
     * 重写调用实际的响应体的contentType
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return requestBody.contentType();
    }

    /**
     * 重写调用实际的响应体的contentLength
     *
     * @return contentLength
     * @throws IOException 异常
     */
    @Override
    public long contentLength() throws IOException {
        return requestBody.contentLength();
    }

    /**
     * 重写进行写入
     *
     * @param sink BufferedSink
     * @throws IOException 异常
     */
    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        // Each writeTo wraps the sink it is given, so a second write (a retry, or an interceptor
        // that reads the body first) goes to its own sink and counts its progress afresh.
        //包装
        bufferedSink = Okio.buffer(wrapSink(sink));
        //写入
        requestBody.writeTo(bufferedSink);
        //刷新缓冲区
        bufferedSink.flush();
    }

    /**
     * 包装
     *
     */
    public final Sink wrapSink(Sink sink) {
        return new ForwardingSink(sink) {
            //当前写入字节数
            private long bytesWritten = 0L;
            //总字节长度，避免多次调用contentLength()方法
            private long contentLength = 0L;

            @Override
            public void write(Buffer source, long byteCount) throws IOException {
                // Passes the bytes on before counting, so progress only covers data already handed
                // downstream.
                super.write(source, byteCount);
                // A value of 0 means not fetched yet, so a body whose length really is 0 is
                // queried again on every write.
                if (contentLength == 0) {
                    //获得contentLength的值，后续不再调用
                    contentLength = contentLength();
                }
                //增加当前写入的字节数
                bytesWritten += byteCount;
                //回调
                if (listener != null) {
                    // done is true only when the count reaches the declared length; with an
                    // unknown length of -1 it never becomes true.
                    listener.onProgress(bytesWritten, contentLength, bytesWritten == contentLength);
                }
            }
        };
    }
}
