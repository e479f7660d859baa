/*
 * Wraps each outgoing request body in gzip when the switch is on and the request has a body that
 * isn't already encoded, then sends the rebuilt request down the chain. Other requests pass
 * through unchanged.
 */
package com.lc.lib.http.interceptor;

import androidx.annotation.NonNull;

import com.lc.lib.http.constant.HttpConfig;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.Buffer;
import okio.BufferedSink;
import okio.GzipSink;
import okio.Okio;

/**
 * Sends request bodies gzip-compressed ("Content-Encoding: gzip") while HttpConfig's gzip switch
 * is on.
 */
public class GzipRequestInterceptor implements Interceptor {

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        RequestBody body = request.body();
        // An existing Content-Encoding header leaves the request alone, so a body is never
        // compressed twice.
        if (!HttpConfig.isGzipEnable() || body == null || request.header("Content-Encoding") != null) {
            return chain.proceed(request);
        }
        Buffer compressed = new Buffer();
        // Closing the sink at the end of this block flushes it and writes the gzip trailer into
        // the buffer, so the buffer is complete before it is read.
        try (BufferedSink gzip = Okio.buffer(new GzipSink(compressed))) {
            body.writeTo(gzip);
        }
        MediaType type = body.contentType();
        // The new body keeps the original content type and has a known length, the size of the
        // compressed bytes.
        RequestBody gzipped = RequestBody.create(type, compressed.readByteString());
        return chain.proceed(request.newBuilder()
                .header("Content-Encoding", "gzip")
                .method(request.method(), gzipped)
                .build());
    }
}
