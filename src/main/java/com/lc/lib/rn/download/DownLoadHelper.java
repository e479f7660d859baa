/*
 * Downloads a file from a URL to a local path on a background AsyncTask, reporting start,
 * percentage progress and the final success or failure to an OnDownLoadListener. Each of the two
 * static entry points builds and executes one task. The bundle variant also fetches an optional
 * language file after the main download and records its path in shared preferences, while the
 * plain variant only copies the file. Both derive the target directory from the path and let the
 * listener accept an existing file instead of downloading it again.
 */
package com.lc.lib.rn.download;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.lc.btl.lf.helper.SPHelper;
import com.lc.lib.rn.Logs;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.IBundleJsInfo;
import com.lc.stl.util.IOUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownLoadHelper {
    // 下载文件
    public static void downLoadFile(IBundleJsInfo bundleJsInfo, IRnApp rnApp, String filePath, OnDownLoadListener listener) {
        // Each call starts a new task; AsyncTask expects execute() on the main thread, and start,
        // progress and result callbacks then arrive on that thread.
        BundleDownloadTask downloadTask = new BundleDownloadTask(bundleJsInfo, rnApp, filePath, listener);
        downloadTask.execute();
    }

    public static void downLoadFile(String downloadUrl, String filePath, OnDownLoadListener listener) {
        FileDownloadTask downloadTask = new FileDownloadTask(downloadUrl, filePath, listener);
        downloadTask.execute();
    }

    // 下载文件的异步任务
    public static class BundleDownloadTask extends AsyncTask<String, Integer, Boolean> {

        public final IBundleJsInfo bundleInfo;
        public final String bundleUrl;
        public final String filePath;
        public final OnDownLoadListener listener;


        /**
         * Set only when doInBackground catches an exception, then handed to fail(); it holds the
         * exception's message, which may be null.
         */
        public String errorMessage;

        public BundleDownloadTask(IBundleJsInfo bundleInfo, IRnApp rnApp, String filePath, OnDownLoadListener listener) {
            this.bundleInfo = bundleInfo;
            // The bundle URL is read once here, while the language URL is read again later in
            // downloadLanguage.
            this.bundleUrl = bundleInfo.getBundleUrl();
            this.filePath = filePath;
            this.listener = listener;
        }

        @Override
        public Boolean doInBackground(String... params) {
            InputStream input = null;
            OutputStream output = null;
            try {
                // 创建URL对象
                URL url = new URL(bundleUrl);
                // 打开连接
                URLConnection connection = url.openConnection();
                // 获取输入流
                input = connection.getInputStream();
                // 获取文件总大小
                int fileLength = connection.getContentLength();

                Logs.rn.d("filePath --->%s", filePath);
                // The directory is everything before the first occurrence of CACHE_BUNDLE_SUF in
                // filePath; if the path lacks that suffix, indexOf gives -1, substring throws, and
                // the catch reports failure with that exception's message.
                String dirPath = filePath.substring(0, filePath.indexOf(RNConstants.CACHE_BUNDLE_SUF));
                File file = new File(dirPath);
                if (file.exists()) {
                    //校验文件
                    File f = new File(filePath);
                    // Runs on the background thread with no null check on listener; a file that
                    // passes the check ends the task with success without rewriting it, and the
                    // early return also skips downloadLanguage.
                    if (listener.checkFile(f)) {
                        return true;
                    }
                } else {
                    // Creates any missing parent directories so the FileOutputStream below can
                    // open the file.
                    file.mkdirs();
                }

                // 创建文件输出流
                byte[] buffer = new byte[10 * 1024];
                int len;
                int total = 0;
                // Opening the stream truncates any existing file, so a file that failed checkFile
                // is rewritten from the start.
                output = new FileOutputStream(filePath);
                // 读取文件数据并写入到输出流中，同时更新进度
                while ((len = input.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                    total += len;
                    // The 100L makes the product a long so large files do not overflow int; total
                    // 5,242,880 of fileLength 10,485,760 gives 50. getContentLength returns -1
                    // when the length is unknown, and then no progress is published.
                    if (fileLength > 0) publishProgress((int) (total * 100L / fileLength));
                }
                // 关闭输入流和输出流
                input.close();
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
                errorMessage = e.getMessage();
                return false;
            } finally {
                // These cover the exception path; on success the streams were already closed
                // inside the try.
                IOUtil.close(input);
                IOUtil.close(output);
            }
            // Reached only after the bundle is fully written; the language step runs on the same
            // background thread and its failures are only logged, so the task still returns true.
            downloadLanguage(bundleInfo);

            return true;
        }

        public final void downloadLanguage(IBundleJsInfo bundleInfo) {
            Logs.rn.i("downloadLanguageStart--->language=%s  url=%s", bundleInfo.getLanguage(), bundleInfo.getLanguageUrl());

            // TextUtils.isEmpty treats null and empty alike, so bundles without a language URL
            // skip this step.
            if (TextUtils.isEmpty(bundleInfo.getLanguageUrl())) {
                return;
            }

            InputStream input = null;
            OutputStream output = null;
            try {
                // 创建URL对象
                URL url = new URL(bundleInfo.getLanguageUrl());
                // 打开连接
                URLConnection connection = url.openConnection();
                // 获取输入流
                input = connection.getInputStream();
                int len;
                // 创建文件输出流
                byte[] buffer = new byte[10 * 1024];
                String path = FileCheckAndDownLoad.getBundleLanguageCachePath(bundleInfo);
                output = new FileOutputStream(path);
                // 读取文件数据并写入到输出流中
                while ((len = input.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                }
                // 关闭输入流和输出流
                input.close();
                output.close();
                // The preference key is the bundle hash concatenated with the language, and it is
                // written only after the whole file has been copied, so a failed download leaves
                // any earlier entry unchanged.
                SPHelper.put(bundleInfo.getHash() + bundleInfo.getLanguage(), path);
                Logs.rn.i("downloadLanguageSuccess--->language=%s  url=%s", bundleInfo.getLanguage(), bundleInfo.getLanguageUrl());
            } catch (Exception e) {
                Logs.rn.e(e, "downloadLanguageFail--->language=%s  url=%s", bundleInfo.getLanguage(), bundleInfo.getLanguageUrl());
            } finally {
                IOUtil.close(input);
                IOUtil.close(output);
            }

        }

        // 在任务完成后被调用
        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // 回调接口中的success()或fail()方法
            if (listener != null) {
                // Unboxing is safe because doInBackground returns true or false on every path; on
                // both outcomes the listener gets a File for filePath, which after a failure may
                // be partly written or absent.
                if (success) {
                    listener.success(new File(filePath));
                } else {
                    listener.fail(new File(filePath), errorMessage);
                }
            }
        }

        // 在进度更新时被调用
        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // 回调接口中的progress()方法
            if (values != null && values.length > 0) {
                if (listener != null) {
                    listener.progress(values[0]);
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                // Runs on the main thread before doInBackground, so start() comes before any
                // progress or result callback.
                listener.start();
            }
        }
    }

    /**
     * Same flow as BundleDownloadTask for any URL, without the language step; the directory is
     * still cut at CACHE_BUNDLE_SUF, so filePath must contain that suffix.
     */
    public static class FileDownloadTask extends AsyncTask<String, Integer, Boolean> {

        public final String downloadUrl;
        public final String filePath;
        public final OnDownLoadListener listener;

        public String errorMessage;

        public FileDownloadTask(String downloadUrl, String filePath, OnDownLoadListener listener) {
            this.downloadUrl = downloadUrl;
            this.filePath = filePath;
            this.listener = listener;
        }

        @Override
        public Boolean doInBackground(String... params) {
            InputStream input = null;
            OutputStream output = null;
            try {
                // 创建URL对象
                URL url = new URL(downloadUrl);
                // 打开连接
                URLConnection connection = url.openConnection();
                // 获取输入流
                input = connection.getInputStream();
                // 获取文件总大小
                int fileLength = connection.getContentLength();

                Logs.rn.d("filePath --->%s", filePath);
                String dirPath = filePath.substring(0, filePath.indexOf(RNConstants.CACHE_BUNDLE_SUF));
                File file = new File(dirPath);
                if (file.exists()) {
                    //校验文件
                    File f = new File(filePath);
                    // As in the bundle task, a file accepted by checkFile ends the task with
                    // success and no download.
                    if (listener.checkFile(f)) {
                        return true;
                    }
                } else {
                    file.mkdirs();
                }

                // 创建文件输出流
                byte[] buffer = new byte[10 * 1024];
                int len;
                int total = 0;
                output = new FileOutputStream(filePath);
                // 读取文件数据并写入到输出流中，同时更新进度
                while ((len = input.read(buffer)) != -1) {
                    output.write(buffer, 0, len);
                    total += len;
                    // Progress is published at most once per read of up to 10 KB.
                    if (fileLength > 0) publishProgress((int) (total * 100L / fileLength));
                }
                // 关闭输入流和输出流
                input.close();
                output.close();
            } catch (Exception e) {
                e.printStackTrace();
                errorMessage = e.getMessage();
                return false;
            } finally {
                IOUtil.close(input);
                IOUtil.close(output);
            }

            return true;
        }

        // 在任务完成后被调用
        @Override
        public void onPostExecute(Boolean success) {
            super.onPostExecute(success);
            // 回调接口中的success()或fail()方法
            if (listener != null) {
                if (success) {
                    listener.success(new File(filePath));
                } else {
                    listener.fail(new File(filePath), errorMessage);
                }
            }
        }

        // 在进度更新时被调用
        @Override
        public void onProgressUpdate(Integer... values) {
            super.onProgressUpdate(values);
            // 回调接口中的progress()方法
            if (values != null && values.length > 0) {
                if (listener != null) {
                    listener.progress(values[0]);
                }
            }
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
            if (listener != null) {
                listener.start();
            }
        }
    }

    /**
     * checkFile is called on the background thread inside doInBackground, while start, progress,
     * success and fail are called on the main thread; returning true from checkFile keeps the
     * existing file and reports it as a success.
     */
    public interface OnDownLoadListener {
        void success(File file);

        void progress(int progress);

        void fail(File file, String msg);

        boolean checkFile(File file);

        void start();
    }
}
