/*
 * asyncPutObject hands each put to a fixed pool, and the callback runs on the pool thread.
 * uploadPart runs on the caller's thread and blocks until an answer comes. Both go through
 * execute, which builds an OkHttp client from the current configuration and tries the call 1 +
 * maxErrorRetry times, trying again only after an IOException. The OSSAsyncTask shares the running
 * Call and its cancel state with execute, so a cancel stops both the attempts and the callbacks.
 */
package com.mm.lc.oss;

import android.content.Context;

import com.mm.lc.oss.callback.OSSCompletedCallback;
import com.mm.lc.oss.callback.OSSProgressCallback;
import com.mm.lc.oss.common.OSSLog;
import com.mm.lc.oss.internal.OSSAsyncTask;
import com.mm.lc.oss.model.PutObjectRequest;
import com.mm.lc.oss.model.PutObjectResult;
import com.mm.lc.oss.model.UploadPartRequest;
import com.mm.lc.oss.model.UploadPartResult;
import com.mm.lc.oss.utils.IUploadFileInit;
import com.mm.lc.oss.utils.UploadFileInitFactory;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okio.BufferedSink;

/**
 * Object-storage upload client: puts a file's bytes to the upload address the server handed out
 * (HTTP PUT), and sends the parts of a multipart upload to the part method (HTTP POST, the
 * upload's token in the "token" header and its secret in "secret"). A connection that fails is
 * tried again up to maxErrorRetry times. TLS uses the trust settings of the registered
 * IUploadFileInit, when there is one.
 */
public class OSSClient {
    /**
     * The content type of both the put body and the part body.
     */
    private static final MediaType OCTET_STREAM = MediaType.parse("application/octet-stream");
    /**
     * ProgressBody writes and reports progress in steps of this many bytes.
     */
    private static final int CHUNK = 8192;

    private final ClientConfiguration configuration;
    private final ExecutorService executor;

    public OSSClient(Context context, ClientConfiguration configuration) {
        this.configuration = configuration;
        // There is at least one thread, so a maxConcurrentRequest of 0 or below gives one. Core
        // and max are equal, so uploads beyond that count wait in the unbounded queue.
        int threads = Math.max(1, configuration.getMaxConcurrentRequest());
        ThreadPoolExecutor pool = new ThreadPoolExecutor(threads, threads, 60L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<Runnable>());
        // Idle threads end after 60 s, so an unused client holds no threads.
        pool.allowCoreThreadTimeOut(true);
        this.executor = pool;
    }

    /**
     * A new client is built for each execute, so timeouts changed later apply to the next request.
     */
    private OkHttpClient httpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .connectTimeout(configuration.getConnectionTimeout(), TimeUnit.MILLISECONDS)
                .readTimeout(configuration.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .writeTimeout(configuration.getSocketTimeout(), TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false);
        IUploadFileInit init = UploadFileInitFactory.getUploadInit();
        // Without a registered init, the platform's default TLS settings apply.
        if (init != null) {
            builder.sslSocketFactory(init.getSSLSocketFactory(), init.getX509TrustManager())
                    .hostnameVerifier(init.getHostnameVerifier());
        }
        return builder.build();
    }

    /**
     * Puts the request's bytes in the background; the callback gets the server's answer.
     */
    public OSSAsyncTask<PutObjectResult> asyncPutObject(final PutObjectRequest request,
                                                        final OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        // The task is returned before the upload runs; it holds the future and, through execute,
        // the current Call.
        final OSSAsyncTask<PutObjectResult> task = new OSSAsyncTask<>();
        task.setFuture(executor.submit(new Runnable() {
            @Override
            public void run() {
                try {
                    PutObjectResult result = putObject(request, task);
                    // Once the task is canceled no callback runs, even if the upload finished.
                    if (!task.isCanceled() && callback != null) {
                        callback.onSuccess(request, result);
                    }
                } catch (ClientException e) {
                    if (!task.isCanceled() && callback != null) {
                        callback.onFailure(request, e, null);
                    }
                } catch (ServiceException e) {
                    if (!task.isCanceled() && callback != null) {
                        callback.onFailure(request, null, e);
                    }
                } catch (RuntimeException e) {
                    if (!task.isCanceled() && callback != null) {
                        callback.onFailure(request, new ClientException("upload failed: " + e, e), null);
                    }
                }
            }
        }));
        return task;
    }

    private PutObjectResult putObject(final PutObjectRequest request, OSSAsyncTask<PutObjectResult> task) throws ClientException, ServiceException {
        RequestBody body = new ProgressBody(request.getUploadData(), request, request.getProgressCallback());
        // The upload file path is the full URL, and the bytes are sent as the PUT body.
        Request httpRequest = new Request.Builder().url(request.getUploadFilePath()).put(body).build();
        String[] answer = execute(httpRequest, task);
        // answer[0] holds the status code as text, so it parses back to the number.
        return new PutObjectResult(Integer.parseInt(answer[0]), answer[1]);
    }

    /**
     * Sends one part and waits for the server's answer.
     */
    public UploadPartResult uploadPart(UploadPartRequest request) throws ClientException, ServiceException {
        String url = request.getObjectKey();
        if (!url.contains("://")) {
            url = "https://" + url;
        }
        Request.Builder builder = new Request.Builder().url(url)
                .post(RequestBody.create(OCTET_STREAM, request.getPartContent()));
        // The token header is sent whenever the token is not null, even if it is empty; the secret
        // header only when the secret is non-empty.
        if (request.getToken() != null) {
            builder.header("token", request.getToken());
        }
        if (request.getSecret() != null && !request.getSecret().isEmpty()) {
            builder.header("secret", request.getSecret());
        }
        // A null task means the part can't be canceled and the attempts block the caller.
        String[] answer = execute(builder.build(), null);
        try {
            JSONObject json = new JSONObject(answer[1]);
            // A missing code or desc field gives 0 or "" rather than an error.
            return new UploadPartResult(json.optInt("code"), json.optString("desc"));
        } catch (Exception e) {
            throw new ClientException("the part's answer isn't JSON: " + answer[1], e);
        }
    }

    /**
     * Status and body of a 2xx answer.
     */
    private String[] execute(Request request, OSSAsyncTask<PutObjectResult> task) throws ClientException, ServiceException {
        OkHttpClient client = httpClient();
        IOException last = null;
        // With the default maxErrorRetry of 2, there are up to 3 attempts.
        for (int attempt = 0; attempt <= configuration.getMaxErrorRetry(); attempt++) {
            // A cancel between attempts ends the loop, and the ClientException below follows,
            // carrying the last IOException or null.
            if (task != null && task.isCanceled()) {
                break;
            }
            Call call = client.newCall(request);
            if (task != null) {
                // The current call is stored so that canceling the task can reach the request in
                // flight.
                task.setCall(call);
            }
            // try-with-resources closes the response on every path, including the throw below.
            try (Response response = call.execute()) {
                // The body is read before the status is checked, so an error answer's body goes
                // into the ServiceException.
                String body = response.body() != null ? response.body().string() : "";
                OSSLog.logDebug(request.method() + " " + request.url() + " -> " + response.code());
                if (!response.isSuccessful()) {
                    throw new ServiceException(response.code(), body);
                }
                return new String[]{String.valueOf(response.code()), body};
            } catch (IOException e) {
                OSSLog.logError(request.method() + " " + request.url() + " failed: " + e);
                last = e;
            }
        }
        // Reached when every attempt failed with an IOException, or after a cancel.
        throw new ClientException("upload to " + request.url() + " failed", last);
    }

    /**
     * The bytes to send, written in chunks with the progress of each.
     */
    private static final class ProgressBody extends RequestBody {
        private final byte[] data;
        private final PutObjectRequest request;
        private final OSSProgressCallback<PutObjectRequest> progress;

        ProgressBody(byte[] data, PutObjectRequest request, OSSProgressCallback<PutObjectRequest> progress) {
            this.data = data;
            this.request = request;
            this.progress = progress;
        }

        @Override
        public MediaType contentType() {
            return OCTET_STREAM;
        }

        @Override
        public long contentLength() {
            // Giving the exact length lets OkHttp send a Content-Length header.
            return data.length;
        }

        @Override
        public void writeTo(BufferedSink sink) throws IOException {
            // 20000 bytes are written as 8192, 8192 and 3616, reporting 8192, 16384 and 20000. An
            // empty array writes nothing and reports nothing.
            for (int offset = 0; offset < data.length; offset += CHUNK) {
                int n = Math.min(CHUNK, data.length - offset);
                sink.write(data, offset, n);
                if (progress != null) {
                    // Called on the thread writing the request. A retried attempt writes the body
                    // again, so progress starts over from the first chunk.
                    progress.onProgress(request, offset + n, data.length);
                }
            }
        }
    }
}
