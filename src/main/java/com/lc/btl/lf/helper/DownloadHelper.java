/*
 * Downloads a URL into a new temp file under a directory, as a task submitted through TaskHelper,
 * and reports start, failure, success and progress to listeners the caller supplies. download
 * builds an LfCallback that adapts task events to IDownloadListener and IDownloadProgress, then
 * submits a background task together with that callback. The task streams the connection's input
 * into a file named after the current millisecond time with a .temp suffix. It reports progress
 * after each buffer write and returns an LfResult carrying either the file or an error code and
 * message.
 */
package com.lc.btl.lf.helper;

import com.lc.btl.lf.http.LfResult;
import com.lc.btl.lf.thread.LfCallback;
import com.lc.stl.http.IDownloadProgress;
import com.lc.stl.http.IResult;
import com.lc.stl.thread.task.IGroup;
import com.lc.stl.thread.task.ITaskBackground;
import com.lc.stl.util.IOUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class DownloadHelper {

    public interface IDownloadListener {
        void onStart();
        void onFail(String msg);
        void onSuccess(File file);
    }

    public static class SimpleDownloadListener implements IDownloadListener, IDownloadProgress {

        @Override
        public void onProgress(int totalSize, int downSize) {

        }

        @Override
        public void onStart() {

        }

        @Override
        public void onFail(String msg) {

        }

        @Override
        public void onSuccess(File file) {

        }
    }

    /**
     * SimpleDownloadListener implements both interfaces, so one object serves as both the listener
     * and the progress sink.
     */
    public static void download(final File dir, final String url, final SimpleDownloadListener listener) {
        download(dir, url, listener, listener);
    }

    public static void download(final File dir, final String url, final IDownloadListener listener, final IDownloadProgress progress) {
        // Adapts task events to the listener. onException forwards only the throwable's message,
        // which may be null. onFailure forwards the result's message and returns true.
        final LfCallback callback = new LfCallback<File>() {
            @Override
            public void onBeforeCall() {
                listener.onStart();
            }

            @Override
            public void onException(Throwable throwable) {
                listener.onFail(throwable.getMessage());
            }

            @Override
            public boolean onFailure(IResult iResult) {
                listener.onFail(iResult.msg());
                return true;
            }

            @Override
            public void onSuccess(IResult<File> iResult) {
                listener.onSuccess(iResult.data());
            }

            @Override
            public void onProgressInfo(Object info) {
                // A null progress drops all progress info. Info that is not an int array of at
                // least two elements throws inside the try and is ignored.
                if (progress != null) {
                    try {
                        int[] infos = (int[]) info;
                        // Element 0 (bytes written so far) goes to the first argument and element
                        // 1 (content length) goes to the second.
                        progress.onProgress(infos[0], infos[1]);
                    } catch (Exception e) {
                    }
                }
            }
        };

        // Queued under the task name download in the default group, with the adapter callback
        // passed alongside the background work.
        TaskHelper.submitTaskSerial("download", IGroup.DEFAULT_GROUP_NAME, new ITaskBackground<IResult<File>>() {
            @Override
            public IResult<File> onBackground() {
                InputStream is = null;
                OutputStream os = null;
                try {
                    URL urlResource = new URL(url);
                    URLConnection con = urlResource.openConnection();
                    is = con.getInputStream();
                    // URLConnection.getContentLength returns -1 when the response has no known
                    // length, so total can be -1 in every progress report.
                    int total = con.getContentLength();
                    // Creates the directory if it is missing. If it neither exists nor can be
                    // created, nothing is written and the result is fail -1001, even though the
                    // connection is already open.
                    if (dir.exists() || dir.mkdirs()) {
                        // The file is returned under this .temp name; nothing here renames or
                        // moves it.
                        File temp = new File(dir, System.currentTimeMillis() + ".temp");
                        byte[] buffer = new byte[1024 * 10];
                        int len;
                        os = new FileOutputStream(temp);
                        int downloaded = 0;
                        while ((len = is.read(buffer)) != -1) {
                            os.write(buffer, 0, len);
                            // Running byte count. After three full reads of the 10240-byte buffer,
                            // downloaded is 30720.
                            downloaded += len;
                            callback.onProgressInfo(new int[]{downloaded, total});
                        }
                        // The streams are closed before the success result is built, so the file
                        // is fully written when the listener receives it. The finally block also
                        // passes both streams to IOUtil.close.
                        is.close();
                        os.close();
                        return LfResult.success(temp);
                    } else {
                        return LfResult.fail(-1001, "文件夹不存在！");
                    }
                } catch (Exception e) {
                    // Any exception, including a malformed URL, a network error or a write error,
                    // becomes fail -1002, and a partly written temp file stays in dir.
                    e.printStackTrace();
                    return LfResult.fail(-1002, "下载失败");
                } finally {
                    IOUtil.close(is);
                    IOUtil.close(os);
                }
            }
        }, callback);
    }
}
