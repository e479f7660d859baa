/*
 * Downloads a URL to a local file on OkHttp's background threads and reports progress and outcome
 * to a UIProgressListener. download checks the URL, builds a GET request and gets a client from
 * ProgressHelper, based on the shared client. On a 200 response it streams the body to disk
 * through writeResponseToFile. The static client is shared state: getOkHttpClient creates it once
 * with 120-second timeouts, and cancelCallsWithTag acts only after it exists.
 */
package com.lc.btl.lf.uploadOrDownload.utils;

import com.lc.btl.lf.BtlLog;
import com.lc.btl.lf.uploadOrDownload.helper.ProgressHelper;
import com.lc.btl.lf.uploadOrDownload.listener.impl.UIProgressListener;
import com.lc.stl.exception.BusinessException;

import java.io.BufferedInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.jetbrains.annotations.Nullable;

/**
 * 文件下载
 */
public class DownLoadUtils {

    /**
     * Stays null until getOkHttpClient first runs.
     */
    public static OkHttpClient client;

    public static boolean saveResponse(Response response, String filePath) {
        return writeResponseToFile(response, filePath);
    }

    /**
     * Returns null rather than throwing for a null response, an unsuccessful one, or one without a
     * body.
     */
    public static InputStream getResponseStream(Response response) throws IOException {

        if (response != null && response.isSuccessful()) {
            ResponseBody body = response.body();
            if (body != null) {
                return body.byteStream();
            }

        }
        return null;
    }

    /**
     * 将响应体写入文件，成功返回true
     *
     * @param response
     * @param filePath
     * @return
     */
    public static boolean writeResponseToFile(Response response, String filePath) {
        FileOutputStream out = null; //文件输出流
        BufferedInputStream bis = null; //输入流
        try {
            // A null stream from getResponseStream is not rejected here; BufferedInputStream then
            // throws an IOException on the first read, and the catch turns that into a false
            // result.
            bis = new BufferedInputStream(getResponseStream(response));
            out = new FileOutputStream(filePath);//文件输出流，磁盘读写，会发生阻塞
            int len = 0; //读取长度
            // Copies in 10 KB chunks until read returns -1, so the whole body is consumed.
            byte[] buffer = new byte[1024 * 10]; //读取buffer
            //len==-1 读到文件结尾
            while ((len = bis.read(buffer)) != -1) {
                out.write(buffer, 0, len);//写入文件
            }
            //刷新等缓冲区的流，并关闭
            try {
                out.flush();
                out.close();
                bis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // True only when the full copy finished; an IOException while opening or copying skips
            // this line, and the method returns false.
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (out != null) {
                    out.flush();
                    out.close();
                }
                if (bis != null) {
                    bis.close();
                }

            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * 根据 tag get to cancel
     *
     * @param tag
     */
    public static void cancelCallsWithTag(Object tag) {
        if (tag == null) {
            return;
        }

        if (client == null) {
            return;
        }
        // Scans both queued and running calls. Requests built by OKHttpUtils carry their URL as
        // their tag, so passing a URL cancels every call made for it.
        synchronized (client.dispatcher().getClass()) {
            for (Call call : client.dispatcher().queuedCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
            for (Call call : client.dispatcher().runningCalls()) {
                if (tag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }


    public static void download(final String url, final String destFileDir, final UIProgressListener listener) {

        // Only strings starting with http: or https: pass. Anything else, including null, is
        // logged and reported as a failure without sending a request.
        if (url == null || !(url.startsWith("http:") || url.startsWith("https:"))) {
            BtlLog.network.e("unexpected url: " + url);
            if (listener != null) {
                listener.onFailure(new BusinessException("unexpected url: " + url));
            }
            return;
        }
        final Request request = OKHttpUtils.getRequest(url);
        // The returned client is used only for this one call; the shared field keeps the client as
        // built.
        OkHttpClient client = ProgressHelper.addProgressResponseListener(getOkHttpClient(), listener, destFileDir);

        Call call = client.newCall(request);
        call.enqueue(new Callback() {

            @Override
            public void onFailure(@Nullable Call call, @Nullable IOException e) {
                listener.onFailure(e);
            }

            @Override
            public void onResponse(@Nullable Call call, @Nullable Response response) {
                if (response == null) {
                    listener.onFailure(new BusinessException(-1001, "Response is null"));
                    return;
                }
                if (response.code() == HttpURLConnection.HTTP_OK) {
                    // destFileDir is opened directly as the output file path.
                    if (saveResponse(response, destFileDir)) {
                        listener.onSuccess(response.toString());
                    } else {
                        listener.onFailure(new BusinessException(-1002, "Save File Failed"));
                    }
                } else {
                    // Non-200 responses are closed without reading the body, and the status code
                    // becomes the exception code, for example 404.
                    response.close();
                    listener.onFailure(new BusinessException(response.code(), "Response.code is not 200"));
                }
            }
        });
    }


    /**
     * 获取okhttpclient对象
     *
     * @return 返回okhttpclient对象
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        // The method is synchronized, so concurrent first calls still build only one client.
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(120, TimeUnit.SECONDS)
                    .readTimeout(120, TimeUnit.SECONDS)
                    .writeTimeout(120, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

}
