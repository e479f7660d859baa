/*
 * Downloads a bundle archive on an AsyncTask and reports the outcome to an OnDownLoadListener. In
 * the background the task first lets the listener accept existing files. If enabled, it next tries
 * to rebuild the bundle from the previous cached bundle plus a downloaded patch, checked by MD5.
 * Otherwise it downloads the full archive, retrying once after an exception, and then fetches the
 * language file. Requests share one lazily built OkHttpClient, or use HttpURLConnection when the
 * newer download path is off. Callbacks run in AsyncTask order: start before the work, progress
 * during it, then success or fail on the main thread.
 */
package com.lc.lib.rn.download;

import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.lc.bs.jni.LCBSPatch;
import com.lc.btl.lf.helper.SPHelper;
import com.lc.lib.rn.Logs;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.download.report.RNDownloadCost;
import com.lc.lib.rn.download.report.RNDownloadEventFactory;
import com.lc.lib.rn.download.report.RNNetEventListener;
import com.lc.lib.rn.react.IBundleJsInfo;
import com.lc.lib.rn.react.RNConfigManager;
import com.lc.lib.rn.react.bean.PatchInfo;
import com.lc.stl.helper.ContextHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.Dispatcher;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import unnamed.BundleCacheHelper;

public class RNDownLoadHelper {

    public static OkHttpClient getClient() {
        return getOrCreateClient();
    }

    // 静态 Client 单例
    public volatile static OkHttpClient httpClient = null;

    /**
     * Double-checked lazy init: the volatile field makes a fully built client visible to other
     * threads, and the lock (held on DownLoadTask.class) ensures only one client is built.
     * Defaults are 15 s to connect and 30 s to read or write, with up to 10 idle connections kept
     * for 5 minutes.
     */
    public static OkHttpClient getOrCreateClient() {
        if (httpClient == null) {
            synchronized (DownLoadTask.class) {
                if (httpClient == null) {
                    OkHttpClient.Builder addInterceptor = new OkHttpClient.Builder()
                            .connectTimeout(15000, TimeUnit.MILLISECONDS)
                            .readTimeout(30000, TimeUnit.MILLISECONDS)
                            .writeTimeout(30000, TimeUnit.MILLISECONDS)
                            .addInterceptor(new TimeoutInterceptor())
                            .connectionPool(new ConnectionPool(10, 5, TimeUnit.MINUTES))
                            .eventListenerFactory(new RNDownloadEventFactory())
                            ;
                    // 设置最大并发数
                    Dispatcher dispatcher = createDispatcher();
                    addInterceptor.dispatcher(dispatcher);
                    httpClient = addInterceptor.build();
                }
            }
        }
        return httpClient;
    }

    /**
     * Allows up to 64 requests in flight overall and 16 per host.
     */
    public static Dispatcher createDispatcher() {
        Dispatcher dispatcher = new Dispatcher();

        // 全局最大并发
        int maxRequests = 64;
        dispatcher.setMaxRequests(maxRequests);

        // 单 Host 最大并发
        int maxRequestsPerHost = 16;
        dispatcher.setMaxRequestsPerHost(maxRequestsPerHost);

        return dispatcher;
    }


    /**
     * Lets one request override the connect and read timeouts with a "timeout" header in
     * milliseconds, never going below 10 s. For example, "5000" gives 10000, "20000" gives 20000,
     * and an unparsable value becomes 0 and then 10000. The write timeout and the request itself,
     * header included, are left unchanged.
     */
    public static class TimeoutInterceptor implements Interceptor {
        @NonNull
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();

            String timeoutHeader = request.header("timeout");
            if(timeoutHeader != null){
                int timeout;
                try {
                    timeout = Integer.parseInt(timeoutHeader);
                } catch (Exception e) {
                    timeout = 0;
                }

                timeout = Math.max(timeout, 10 * 1000);
                chain = chain
                        .withConnectTimeout(timeout, TimeUnit.MILLISECONDS)
                        .withReadTimeout(timeout, TimeUnit.MILLISECONDS);
            }

            return chain.proceed(request);
        }
    }


    /**
     * 下载Bundle文件
     *
     * @param info     远端Bundle地址
     * @param listener 回调监听
     */
    public static void downLoadFile(IBundleJsInfo info, IRnApp app, String cachePath, OnDownLoadListener listener) {
        // execute() with no arguments uses AsyncTask's default executor, so tasks started here run
        // one after another.
        new DownLoadTask(info, app, cachePath, listener).execute();
    }

    public interface OnDownLoadListener {
        // 准备下载
        void start();

        // 展示当前进度信息
        void progress(int tag);


        /**
         * Returning true means the existing archive or merged script is accepted, and the task
         * reports success without downloading. The second argument may be null.
         */
        boolean checkFile(File cacheFile, File patchedFile);

        void foundOldCache(@Nullable IBundleCache cache);

        void patchStart();

        void patchDownloadStart(String oldBundleHash, PatchInfo patchInfo);

        void patchEnd();


        // 下载成功回调
        void success(File resultFile, File patchedFile, int resultCode, RNDownloadCost cost);


        // 下载失败回调
        void fail(File resultFile, String error, int errorCode, RNDownloadCost cost);
    }


    /**
     * Holds the state of one download. resultCode stays -1 unless a patch is tried, and it then
     * keeps the native merge result or 201 for a hash mismatch, even if the task falls back to a
     * full download. httpCode is set only by the OkHttp path on failure.
     */
    public static class DownLoadTask extends AsyncTask<String, Integer, Boolean> {
        public final String bundleUrl;
        public final String filePath;
        public final OnDownLoadListener listener;
        public int resultCode = -1;
        // HTTP 请求状态 code
        public int httpCode = -1;
        public final IRnApp app;
        public final IBundleJsInfo info;

        public DownLoadTask(IBundleJsInfo info, IRnApp app, String filePath, OnDownLoadListener listener) {
            this.info = info;
            this.bundleUrl = info.getBundleUrl();
            this.filePath = filePath;
            this.listener = listener;
            this.app = app;
        }


        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                listener.start();
            }
        }

        /**
         * Set when the merged script path is known. onPostExecute turns it into the patchedFile
         * argument of success.
         */
        public String patchedPath;
        /**
         * Network metrics looked up by the path the bytes were written to: the archive, or the
         * patch file when patching succeeds.
         */
        public RNDownloadCost cost;

        @Override
        public Boolean doInBackground(String... params) {
            try {
                // 获取到文件名称(完整名字)
                String path = filePath;
                Logs.rn.d("filePath --->%s", path);
                // 目标文件夹
                String zipPath = filePath.substring(0, filePath.indexOf(RNConstants.CACHE_BUNDLE_SUF));
                File file = new File(zipPath);
                if (file.exists()) {
                    File zipFile = new File(path);
                    File patchedFile = null;
                    if (file.getParentFile() != null) {
                        // Assigned before checkFile runs and not cleared afterwards, so a later
                        // successful full download also reports this file as patchedFile.
                        patchedPath = file.getPath() + File.separator + RNConstants.BUNDLE_FILE_SUF;
                        patchedFile = new File(patchedPath);
                    }

                    if (this.listener.checkFile(zipFile, patchedFile)) {
                        return true;
                    }
                } else {
                    file.mkdirs();
                }

                // 取出旧的bundle
                IBundleCache oldCache = BundleCacheHelper.getOldCache(ContextHelper.getApp(), app);
                // The listener receives the previous cache record, which may be null, before any
                // patch or download starts.
                listener.foundOldCache(oldCache);

                // 如果都开启了差量包更新就优先尝试使用差量包
                if (RNConfigManager.getInstance().isPatchEnable() && tryPatch(file, info, app)) {
                    // 成功直接下载语言包返回
                    downloadLanguage(info);
                    return true;
                }
                // Only an exception triggers the single retry after 200 ms; a false result, such
                // as a non-200 status, fails at once. An exception on the retry reaches the outer
                // catch.
                boolean downloadResult;
                try {
                    downloadResult = downloadFile(bundleUrl, path);
                    cost = RNNetEventListener.getCost(path);
                } catch (Exception e){
                    errorMsg = e.getMessage();
                    Thread.sleep(200L);
                    downloadResult = downloadFile(bundleUrl, path);
                    cost = RNNetEventListener.getCost(path);
                }
                if (!downloadResult) {
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                errorMsg = e.getMessage();
                return false;
            }
            // 下载成功后下载语言包
            downloadLanguage(info);
            return true;
        }

        /**
         * Returns true only when a patch keyed by the previous bundle's hash is downloaded, passes
         * its MD5 check, merges with status 200, and the merged file's MD5 equals the remote
         * origin hash. Any other outcome, including exceptions, returns false, and doInBackground
         * then falls back to the full download.
         */
        public final boolean tryPatch(File contentFile, IBundleJsInfo rnInfo, IRnApp rnItemInfo) {

            // 没有差量包信息
            if (rnInfo.getPatchMap() == null || TextUtils.isEmpty(rnInfo.getOriginHash())) {
                return false;
            }

            // 取出旧的bundle
            IBundleCache oldCache = BundleCacheHelper.getPatchCache(ContextHelper.getApp(), rnItemInfo);
            if (oldCache == null) {
                return false;
            }

            String oldHash = oldCache.getBundleHash();
            Logs.rn.e("mk: %s  oldOriginHash--->%s", rnItemInfo.getAppId(), oldCache.getBundleHash());
            if (TextUtils.isEmpty(oldHash)) {
                Logs.rn.e("mk: %s  un find patch", rnItemInfo.getAppId());
                return false;
            }

            // 根据旧的找到对应的差量包
            PatchInfo patchInfo = rnInfo.getPatchMap().get(oldHash);

            // 新包中没有对应的 or 对应的 url为空
            if (patchInfo == null || TextUtils.isEmpty(patchInfo.getPatchFile())) {
                return false;
            }

            try {
                // 通知开始下载差量包
                this.listener.patchDownloadStart(oldHash, patchInfo);
                // 下载差量包并校验 先下到外层
                String url = patchInfo.getPatchFile();
                // The patch is named after its own hash. The next check rejects names that would
                // resolve outside contentFile.
                String cachePath = contentFile.getPath() + File.separator + patchInfo.getHash() + ".patch";
                File cacheFile = new File(cachePath);
                if (!isInsideDir(contentFile, cacheFile)) {
                    return false;
                }
                boolean downFlag = false;

                try {
                    downFlag = downloadUrl(url, cachePath, true);
                } catch (Exception e) {
                    e.printStackTrace();
                    Thread.sleep(200L);
                    downFlag = downloadUrl(url, cachePath, true);
                }
                if (!downFlag) {
                    return false;
                }

                if (!FileUtils.checkFileHash(cacheFile, patchInfo.getHash())) {
                    // 对比新的code跟新包的code
                    Logs.rn.e("Patch DownloadEnd---> checkFileHash= false  localPatchHash=%s  remoteHash=%s",
                            MD5Util.md5HashCode32(cacheFile), patchInfo.getHash());
                    return false;
                }

                // 走差量包 合并
                File patchedFile = new File(contentFile.getPath() + File.separator + RNConstants.BUNDLE_FILE_SUF);
                if (!patchedFile.exists()) {
                    patchedFile.createNewFile();
                }
                listener.patchStart();
                // Merges the old bundle with the patch into patchedFile, and 200 is treated as
                // success. The patch file is deleted afterwards whatever the result.
                resultCode = LCBSPatch.patchBundleJs(oldCache.getBundlePath(), patchedFile.getPath(), cacheFile.getPath());
                listener.patchEnd();
                FileUtils.deleteFile(cacheFile);
                if (resultCode == 200) {
                    // 合并成功 对比新的code跟新包的code
                    patchedPath = patchedFile.getPath();
                    // 成功
                    Logs.rn.i("Patch DownloadEnd---> success");
                    String patchedHashCode = MD5Util.md5HashCode32(patchedFile);
                    if (FileUtils.compareHashCode(patchedHashCode, rnInfo.getOriginHash())) {
                        cost = RNNetEventListener.getCost(cachePath);
                        return true;
                    } else {
                        Logs.rn.i("Patch checkPatchBundle---> fail");
                        resultCode = 201;
                        // 如果合并到的新bundle的codeHash不等于远端的，那么删除成功合并出的新文件，做正常下载
                        FileUtils.deleteFile(patchedFile);
                        return false;
                    }
                } else {
                    Logs.rn.i("Patch DownloadEnd---> fail code = " + resultCode);

                    // 如果patch失败了，需要删除掉patchedFile
                    FileUtils.deleteFile(patchedFile);
                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return false;
        }

        /**
         * Adding the separator stops a sibling such as "/data/app2/x" from passing for dir
         * "/data/app". Canonical paths resolve ".." segments before the comparison.
         */
        private static boolean isInsideDir(File dir, File file) throws IOException {
            String base = dir.getCanonicalPath() + File.separator;
            return file.getCanonicalPath().startsWith(base);
        }

        /**
         * Asking for identity encoding keeps OkHttp from decompressing gzip transparently, so
         * contentLength matches the bytes written and progress percentages are meaningful.
         * Registering the call with cachePath lets RNNetEventListener.getCost(cachePath) return
         * its metrics later. The call runs synchronously on the background thread.
         */
        public final Response executeRequest(String url, String cachePath) throws IOException {
            OkHttpClient client = getClient();

            Request.Builder builder = new Request.Builder()
                    .addHeader("Accept-Encoding", "identity");
            builder.url(url).build();
            builder.get();
            Call tag = client.newCall(builder.build());
            RNNetEventListener.putNotice(tag, cachePath);
            return tag.execute();
        }

        public final boolean downloadFile(String url, String cachePath) throws Exception {
            return downloadUrl(url, cachePath, true);
        }

        public String errorMsg;

        /**
         * inPlace turns progress publishing on. With the OkHttp path, a non-200 status or a null
         * body returns false and sets httpCode and errorMsg, and the response is always closed.
         * With the HttpURLConnection path, an error status makes getInputStream throw instead, so
         * that path returns true whenever it does not throw.
         */
        public final boolean downloadUrl(String url, String cachePath, boolean inPlace) throws Exception {
            if (RNConfigManager.getInstance().isNewDownloadEnable()) {
                Response response = executeRequest(url, cachePath);
                try {
                    ResponseBody responseBody = response.body();

                    if (response.code() != 200) {
                        httpCode = response.code();
                        errorMsg = "download network request fail code = " + response.code();
                        return false;
                    }
                    if (responseBody == null) {
                        httpCode = 1031;
                        errorMsg = "download response is null url=" + url;
                        return false;
                    }
                    InputStream is = responseBody.byteStream();
                    long contentLength = responseBody.contentLength();
                    writeStream(is, contentLength, cachePath, inPlace);
                } finally {
                    response.close();
                }
            } else {
                URL connectionUrl = new URL(url);
                HttpURLConnection connection = (HttpURLConnection) connectionUrl.openConnection();
                connection.setRequestProperty("Accept-Encoding", "identity");
                connection.connect();
                InputStream is = connection.getInputStream();
                // getContentLength is -1 when the size is unknown, and writeStream then skips
                // progress.
                long contentLength = connection.getContentLength();
                writeStream(is, contentLength, cachePath, inPlace);
            }
            return true;
        }

        // 根据远端配置 下载替换语言包
        public final void downloadLanguage(IBundleJsInfo info) {
            Logs.rn.i("downloadLanguageStart--->language=%s  url=%s", info.getLanguage(), info.getLanguageUrl());
            try {
                if (!TextUtils.isEmpty(info.getLanguageUrl())) {
                    String path = FileCheckAndDownLoad.getBundleLanguageCachePath(info);
                    boolean success = downloadUrl(info.getLanguageUrl(), path, false);
                    if (success) {
                        SPHelper.put(info.getHash() + info.getLanguage(), path);
                        Logs.rn.i("downloadLanguageSuccess--->language=%s  url=%s", info.getLanguage(), info.getLanguageUrl());
                    }
                }
            } catch (Exception e) {
                Logs.rn.e(e, "downloadLanguageFail--->language=%s  url=%s", info.getLanguage(),
                        info.getLanguageUrl());
            }
        }


        /**
         * Overwrites cachePath, copying in 10 KB chunks. The percentage uses long arithmetic, so
         * large files do not overflow. For example, 5120 of 20480 bytes published gives 25. A
         * server whose length is too small can push the value past 100.
         */
        public final void writeStream(InputStream is, long contentLength, String cachePath, boolean inPlace)
                throws Exception {
            int len;
            byte[] buf = new byte[1024 * 10];
            OutputStream os = new FileOutputStream(cachePath);
            long progress = 0;
            try {
                while ((len = is.read(buf)) != -1) {
                    os.write(buf, 0, len);
                    if (inPlace && contentLength > 0) {
                        progress += len;
                        publishProgress((int) (progress * 100 / contentLength));
                    }
                }
            } finally {
                try {
                    is.close();
                    os.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }


        public int progress = 0;

        /**
         * Runs on the main thread. Values above 100 are reported as 99, for example 150 becomes
         * 99, and the absolute value guards against negatives.
         */
        @Override
        public void onProgressUpdate(@NonNull Integer... values) {
            super.onProgressUpdate(values);
            if (values != null && values.length > 0 && listener != null) {
                int size = Math.abs(values[0]);
                if (size <= 100) {
                    progress = size;
                } else {
                    progress = 99;
                }
                listener.progress(progress);
            }
        }

        /**
         * Both callbacks get the archive path, whatever path produced the result. Failures carry
         * errorMsg, which may be null, and the last resultCode.
         */
        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            if (listener != null) {
                if (success) {
                    File patchedFile = null;
                    if (patchedPath != null) {
                        patchedFile = new File(patchedPath);
                    }
                    listener.success(new File(filePath), patchedFile, resultCode, cost);
                } else {
                    listener.fail(new File(filePath), errorMsg, resultCode, cost);
                }
            }
        }
    }

}
