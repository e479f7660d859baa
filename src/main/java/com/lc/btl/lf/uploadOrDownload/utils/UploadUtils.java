/*
 * Sends file, multi-file and form uploads over HTTP using one OkHttp client shared by every call,
 * and cancels that client's calls. Each upload method first checks that the URL starts with
 * "http:" or "https:", has OKHttpUtils build the Request, then enqueues it asynchronously on the
 * client from getOkHttpClient. Overloads taking a Callback hand the raw response to the caller.
 * Overloads taking only a UIProgressListener turn the response into onSuccess with the body text,
 * or onFailure with a BusinessException that carries the HTTP status. Both cancel methods act only
 * on calls queued or running on that same client, so they do nothing until a client exists.
 */
package com.lc.btl.lf.uploadOrDownload.utils;

import androidx.annotation.Nullable;

import com.lc.btl.lf.BtlLog;
import com.lc.btl.lf.uploadOrDownload.listener.impl.UIProgressListener;
import com.lc.stl.exception.BusinessException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 作用：上传文件工具类
 */
public class UploadUtils {

    /**
     * The client shared by every upload and cancel; getOkHttpClient builds one only while this is
     * null, so a client assigned here from outside is used as it is.
     */
    public static OkHttpClient okHttpClient;

    /**
     * Lets callers read a stream without declaring IOException: sneakyThrow rethrows the original
     * exception itself, not a wrapper.
     */
    public static byte[] readBytes(InputStream inputStream) {
        try {
            return readFully(inputStream);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    /**
     * 读取输入流的全部字节，读取完毕后关闭流
     */
    public static byte[] readFully(InputStream inputStream) throws IOException {
        // The stream is copied in 1024-byte chunks until read returns -1; a 2500-byte body is read
        // as 1024, 1024 and 452 bytes.
        byte[] buffer = new byte[1024];
        int len;
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            bos.write(buffer, 0, len);
        }
        // Closing a ByteArrayOutputStream has no effect; closing the input stream is what releases
        // it, for example a response body stream.
        bos.close();
        inputStream.close();
        return bos.toByteArray();
    }

    /**
     * 取消操作
     */
    public static void cancel(Object cancelTag) {
        // With no tag to match, or no client created yet, there are no calls to cancel.
        if(cancelTag == null || okHttpClient == null) {
            return;
        }
        // The lock is the dispatcher's Class object, so both overloads of cancel exclude each
        // other while they walk the call lists.
        synchronized (okHttpClient.dispatcher().getClass()) {
            // Queued and running calls are checked separately, and only calls whose request tag
            // equals cancelTag are cancelled.
            for (Call call : okHttpClient.dispatcher().queuedCalls()) {
                if(cancelTag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
            for (Call call : okHttpClient.dispatcher().runningCalls()) {
                if(cancelTag.equals(call.request().tag())) {
                    call.cancel();
                }
            }
        }
    }

    /**
     * Cancels every queued and running call on the shared client, whatever its tag.
     */
    public static void cancel() {
        if(okHttpClient == null) {
            return;
        }

        synchronized (okHttpClient.dispatcher().getClass()) {
            for (Call call : okHttpClient.dispatcher().queuedCalls()) {
                call.cancel();
            }
            for (Call call : okHttpClient.dispatcher().runningCalls()) {
                call.cancel();
            }
        }
    }

    /**
     * Synchronized so that concurrent first calls build only one client; each timeout is 120
     * seconds.
     */
    public static synchronized OkHttpClient getOkHttpClient() {
        if (okHttpClient == null) {
            //创建对象
            okHttpClient = new OkHttpClient.Builder()
                    //连接超时
                    .connectTimeout(120L, TimeUnit.SECONDS)
                    //读取超时
                    .readTimeout(120L, TimeUnit.SECONDS)
                    //写入超时
                    .writeTimeout(120L, TimeUnit.SECONDS)
                    .build();
        }
        return okHttpClient;
    }

    public static void uploadFile(String url, byte[] file, Callback callback) {
        if(url == null || !(url.startsWith("http:") || url.startsWith("https:"))) {
            BtlLog.network.e("unexpected url: " + url);
            return;
        }

        // The byte-array body goes to OKHttpUtils.getRequest, and the caller's callback receives
        // the raw response.
        Request request = OKHttpUtils.getRequest(url, file);

        OkHttpClient client = getOkHttpClient();
        //发送请求获取响应
        client.newCall(request).enqueue(callback);
    }

    public static void uploadFile(String url, byte[] file, UIProgressListener listener) {
        // On a bad URL the listener, if there is one, gets a BusinessException without a status
        // code, and nothing is enqueued.
        if(url == null || !(url.startsWith("http:") || url.startsWith("https:"))) {
            BtlLog.network.e("unexpected url: " + url);
            if (listener != null) {
                listener.onFailure(new BusinessException("unexpected url: " + url));
            }
            return;
        }

        // The listener is passed both into the request and into the completion callback below.
        Request request = OKHttpUtils.getRequest(url, file, listener);

        OkHttpClient client = getOkHttpClient();
        //发送请求获取响应
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@Nullable Call call, @Nullable IOException e) {
                listener.onFailure(e);
            }

            @Override
            public void onResponse(@Nullable Call call, @Nullable Response response) throws IOException {
                // A null response is reported with code -1 and no body is read.
                if (response == null) {
                    listener.onFailure(new BusinessException(-1, "Response is null"));
                    return;
                }
                if(!response.isSuccessful()) {
                    // The response is closed before the failure is reported; response.code() can
                    // still be read after close.
                    response.close();
                    listener.onFailure(new BusinessException(response.code(), "Response is not Successful"));
                    return;
                }

                // Starts as "" so that onSuccess gets an empty string when the body is null or
                // cannot be read.
                String res = "";
                // readFully closes the body stream, and new String uses the platform default
                // charset; a read error is only printed, and control still goes on to onSuccess
                // with "".
                try {
                    res = response.body()==null? "": new String(readFully(response.body().byteStream()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //响应体为空响应成功
                listener.onSuccess(res);
            }
        });
    }

    /**
     * Same flow as the byte-array Callback overload, except that the body comes from the file at
     * filePath.
     */
    public static void uploadFile(String url, String filePath, Callback callback) {
        if(url == null || !(url.startsWith("http:") || url.startsWith("https:"))) {
            BtlLog.network.e("unexpected url: " + url);
            return;
        }

        Request request = OKHttpUtils.getRequest(url, filePath);

        OkHttpClient client = getOkHttpClient();
        //发送请求获取响应
        client.newCall(request).enqueue(callback);
    }

    /**
     * Same success and failure mapping as the byte-array listener overload, with the request built
     * from filePath.
     */
    public static void uploadFile(String url, String filePath, UIProgressListener listener) {
        if(url == null || !(url.startsWith("http:") || url.startsWith("https:"))) {
            BtlLog.network.e("unexpected url: " + url);
            if (listener != null) {
                listener.onFailure(new BusinessException("unexpected url: " + url));
            }
            return;
        }

        Request request = OKHttpUtils.getRequest(url, filePath, listener);

        OkHttpClient client = getOkHttpClient();
        //发送请求获取响应
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@Nullable Call call, @Nullable IOException e) {
                listener.onFailure(e);
            }

            @Override
            public void onResponse(@Nullable Call call, @Nullable Response response) throws IOException {
                if (response == null) {
                    listener.onFailure(new BusinessException(-1, "Response is null"));
                    return;
                }
                if(!response.isSuccessful()) {
                    response.close();
                    listener.onFailure(new BusinessException(response.code(), "Response is not Successful"));
                    return;
                }

                String res = "";
                try {
                    res = response.body()==null? "": new String(readFully(response.body().byteStream()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //响应体为空响应成功
                listener.onSuccess(res);
            }
        });
    }

    /**
     * Here the listener is used only to build the request and to report a bad URL; completion goes
     * to the caller's callback.
     */
    @Deprecated
    public static void uploadFile(String url, String filePath, UIProgressListener listener, Callback callback) {
        if(url == null || !(url.startsWith("http:") || url.startsWith("https:"))) {
            BtlLog.network.e("unexpected url: " + url);
            if (listener != null) {
                listener.onFailure(new BusinessException("unexpected url: " + url));
            }
            return;
        }

        Request request = OKHttpUtils.getRequest(url, filePath, listener);

        OkHttpClient client = getOkHttpClient();
        //发送请求获取响应
        client.newCall(request).enqueue(callback);
    }

    /**
     * 以put方式上传文件
     */
    public static Call uploadFileByPut(String url, String filePath, UIProgressListener listener) {
        if(url == null || !(url.startsWith("http:") || url.startsWith("https:"))) {
            BtlLog.network.e("unexpected url: " + url);
            if (listener != null) {
                listener.onFailure(new BusinessException("unexpected url: " + url));
            }
            // Returns null instead of a Call when the URL is rejected, so callers must check for
            // null before using the result.
            return null;
        }

        // getPutRequest builds a PUT request, unlike the getRequest builders used by the other
        // uploads.
        Request request = OKHttpUtils.getPutRequest(url, filePath, listener);

        OkHttpClient client = getOkHttpClient();
        //发送请求获取响应
        Call call = client.newCall(request);
        call.enqueue(new Callback() {
            @Override
            public void onFailure(@Nullable Call call1, @Nullable IOException e) {
                listener.onFailure(e);
            }

            @Override
            public void onResponse(@Nullable Call call1, @Nullable Response response) {
                if (response == null) {
                    listener.onFailure(new BusinessException(-1, "Response is null"));
                    return;
                }
                if(!response.isSuccessful()) {
                    response.close();
                    listener.onFailure(new BusinessException(response.code(), "Response is not Successful"));
                    return;
                }

                String res = "";
                try {
                    res = response.body()==null? "": new String(readFully(response.body().byteStream()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //响应体为空响应成功
                listener.onSuccess(res);
            }
        });
        // The Call is returned so that the caller can cancel this one upload directly, without
        // going through a tag.
        return call;
    }

    /**
     * 以put方式上传文件
     */
    @Deprecated
    public static Call uploadFileByPut(String url, String filePath, UIProgressListener listener, Callback callback) {
        if(url == null || !(url.startsWith("http:") || url.startsWith("https:"))) {
            BtlLog.network.e("unexpected url: " + url);
            if (listener != null) {
                listener.onFailure(new BusinessException("unexpected url: " + url));
            }
            return null;
        }

        // Deprecated PUT variant: completion goes to callback, while the listener is passed only
        // into the request builder.
        Request request = OKHttpUtils.getPutRequest(url, filePath, listener);

        OkHttpClient client = getOkHttpClient();
        //发送请求获取响应
        Call call = client.newCall(request);
        call.enqueue(callback);
        return call;
    }

    /**
     * All paths in filePaths go into one request built by OKHttpUtils, so they are sent as a
     * single upload.
     */
    public static void uploadFiles(String url, List<String> filePaths, Callback callback) {
        if(url == null || !(url.startsWith("http:") || url.startsWith("https:"))) {
            BtlLog.network.e("unexpected url: " + url);
            return;
        }

        Request request = OKHttpUtils.getRequest(url, filePaths);

        OkHttpClient client = getOkHttpClient();
        //发送请求获取响应
        client.newCall(request).enqueue(callback);
    }

    /**
     * Multi-file upload with the same response handling as the single-file listener overloads.
     */
    public static void uploadFiles(String url, List<String> filePaths, UIProgressListener listener) {
        if(url == null || !(url.startsWith("http:") || url.startsWith("https:"))) {
            BtlLog.network.e("unexpected url: " + url);
            if (listener != null) {
                listener.onFailure(new BusinessException("unexpected url: " + url));
            }
            return;
        }

        Request request = OKHttpUtils.getRequest(url, filePaths, listener);

        OkHttpClient client = getOkHttpClient();
        //发送请求获取响应
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@Nullable Call call, @Nullable IOException e) {
                listener.onFailure(e);
            }

            @Override
            public void onResponse(@Nullable Call call, @Nullable Response response) throws IOException {
                if (response == null) {
                    listener.onFailure(new BusinessException(-1, "Response is null"));
                    return;
                }
                if(!response.isSuccessful()) {
                    response.close();
                    listener.onFailure(new BusinessException(response.code(), "Response is not Successful"));
                    return;
                }

                String res = "";
                try {
                    res = response.body()==null? "": new String(readFully(response.body().byteStream()));
                } catch (IOException e) {
                    e.printStackTrace();
                }
                //响应体为空响应成功
                listener.onSuccess(res);
            }
        });
    }

    /**
     * The listener goes into the request builder and receives bad-URL failures; the callback gets
     * the response.
     */
    @Deprecated
    public static void uploadFiles(String url, List<String> filePaths, UIProgressListener listener, Callback callback) {
        if(url == null || !(url.startsWith("http:") || url.startsWith("https:"))) {
            BtlLog.network.e("unexpected url: " + url);
            if (listener != null) {
                listener.onFailure(new BusinessException("unexpected url: " + url));
            }
            return;
        }

        Request request = OKHttpUtils.getRequest(url, filePaths, listener);

        OkHttpClient client = getOkHttpClient();
        //发送请求获取响应
        client.newCall(request).enqueue(callback);
    }

    /**
     * Sends the map through OKHttpUtils.getRequest(url, headers) with no files; a bad URL is only
     * logged.
     */
    public static void uploadForm(String url, HashMap<String, String> headers, Callback callback) {
        if(url == null || !(url.startsWith("http:") || url.startsWith("https:"))) {
            BtlLog.network.e("unexpected url: " + url);
            return;
        }

        Request request = OKHttpUtils.getRequest(url, headers);

        OkHttpClient client = getOkHttpClient();
        //发送请求获取响应
        client.newCall(request).enqueue(callback);
    }

    /**
     * Same as the form overload above, with the files in filePaths added to the same request.
     */
    public static void uploadForm(String url, HashMap<String, String> headers, List<String> filePaths, Callback callback) {
        if(url == null || !(url.startsWith("http:") || url.startsWith("https:"))) {
            BtlLog.network.e("unexpected url: " + url);
            return;
        }

        Request request = OKHttpUtils.getRequest(url, headers, filePaths);

        OkHttpClient client = getOkHttpClient();
        //发送请求获取响应
        client.newCall(request).enqueue(callback);
    }

    // 不声明受检异常地重新抛出原异常
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as an unchecked type at the call site, and the cast is erased at run time,
        // so the original checked exception is thrown as it is; the RuntimeException return type
        // lets callers write "throw sneakyThrow(t)".
        throw (T) thrown;
    }
}
