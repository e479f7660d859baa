/*
 * OkHttp interceptor that reads a per-request "timeout" header in milliseconds. When the header is
 * present, its value becomes both the connect and the read timeout for that call, and it never
 * goes below 10 seconds. Requests without the header proceed with the client's own timeouts.
 */
package com.lc.lib.http.interceptor;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 描述 : 设置okhttp超时时间
 *
 * 备注：如果单独某个接口需要重置超时时间，需要打上「timeout」 header 标记
 */
public class SetTimeoutInterceptor implements Interceptor {
    public static final String HEAD_TIME_OUT = "timeout";

    @NonNull
    @Override
    public okhttp3.Response intercept(Chain chain) throws IOException {
        final Request request = chain.request();

        String timeoutMs = request.header(HEAD_TIME_OUT);

        if (timeoutMs != null) {
            int time = 0;
            try {
                // A non-numeric value leaves time at 0, so "abc" falls back to the 10 s floor.
                time = Integer.parseInt(timeoutMs);
            } catch (Exception ignored) {
            }

            // 优先使用这个时间，如果小于 10 s 使用 10 s
            int effectiveTimeout = Math.max(time, 10 * 1000);

            // Example: "30000" gives 30 s and "5000" is raised to 10 s. The header stays on the
            // request that proceeds.
            chain = chain.withConnectTimeout(effectiveTimeout, TimeUnit.MILLISECONDS);
            chain = chain.withReadTimeout(effectiveTimeout, TimeUnit.MILLISECONDS);
        }

        return chain.proceed(request);
    }

}
