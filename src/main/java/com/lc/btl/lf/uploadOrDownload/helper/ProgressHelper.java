package com.lc.btl.lf.uploadOrDownload.helper;

import com.lc.btl.lf.uploadOrDownload.listener.ProgressListener;
import com.lc.btl.lf.uploadOrDownload.progress.ProgressRequestBody;
import com.lc.btl.lf.uploadOrDownload.progress.ProgressResponseBody;

import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Wraps OkHttp bodies so that the bytes written or read are reported to a ProgressListener.
 */
public final class ProgressHelper {

    public static RequestBody addProgressRequestListener(RequestBody requestBody, ProgressListener listener) {
        return new ProgressRequestBody(requestBody, listener);
    }

    /**
     * A client, derived from the given one, whose response bodies report their reading. The
     * target path is where the caller saves the body; the progress does not depend on it.
     */
    public static OkHttpClient addProgressResponseListener(OkHttpClient client, ProgressListener listener, String destFile) {
        return client.newBuilder().addNetworkInterceptor(chain -> {
            Response response = chain.proceed(chain.request());
            return response.newBuilder().body(new ProgressResponseBody(response.body(), listener)).build();
        }).build();
    }
}
