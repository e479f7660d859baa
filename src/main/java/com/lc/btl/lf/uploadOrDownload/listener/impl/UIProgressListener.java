/*
 * Turns progress reports from the transfer thread into callbacks on the Android main thread.
 * onProgress packs each report into a ProgressModel message and posts it to a UIHandler bound to
 * the main looper. The handler unpacks the message and calls the overridable onUI* hooks, and
 * subclasses override only the hooks they need. All messages go through one handler queue, so the
 * hooks run in posting order: start, then progress, then finish.
 */
package com.lc.btl.lf.uploadOrDownload.listener.impl;

import android.os.Handler;
import android.os.Message;

import com.lc.btl.lf.uploadOrDownload.listener.ProgressListener;
import com.lc.btl.lf.uploadOrDownload.listener.impl.handler.ProgressHandler;
import com.lc.btl.lf.uploadOrDownload.listener.impl.model.ProgressModel;

public abstract class UIProgressListener implements ProgressListener {
    /**
     * Set on the first report and never cleared, so one instance delivers its start hooks only
     * once in its lifetime, even if it is reused for another transfer.
     */
    public boolean hasStarted = false;
    public final Handler handler = new UIHandler(this);

    public Handler getHandler() {
        return handler;
    }

    @Override
    public final void onProgress(long bytesRead, long contentLength, boolean done) {
        // The first report posts START ahead of its own UPDATE, so the UI sees start before any
        // progress.
        if (!hasStarted) {
            hasStarted = true;
            Message message = Message.obtain();
            message.obj = new ProgressModel(bytesRead, contentLength, done);
            message.what = ProgressHandler.START;
            handler.sendMessage(message);
        }
        // Each message gets its own ProgressModel, so later reports cannot change values already
        // queued.
        Message message = Message.obtain();
        message.obj = new ProgressModel(bytesRead, contentLength, done);
        message.what = ProgressHandler.UPDATE;
        handler.sendMessage(message);

        // FINISH is posted after the UPDATE that carried done=true, so the final progress hooks
        // run before the finish hooks.
        if (done) {
            Message finishMessage = Message.obtain();
            finishMessage.obj = new ProgressModel(bytesRead, contentLength, done);
            finishMessage.what = ProgressHandler.FINISH;
            handler.sendMessage(finishMessage);
        }
    }

    /**
     * 实现类，在主线程中将事件分发给监听器
     */
    public static class UIHandler extends ProgressHandler {

        public UIHandler(UIProgressListener uiProgressListener) {
            super(uiProgressListener);
        }

        @Override
        public void start(final UIProgressListener uiProgressListener, long bytesRead, long contentLength, boolean done) {
            if (uiProgressListener != null) {
                uiProgressListener.onUIStart();
                uiProgressListener.onUIStart(bytesRead, contentLength, done);
            }
        }

        @Override
        public void progress(final UIProgressListener uiProgressListener, long bytesRead, long contentLength, boolean done) {
            if (uiProgressListener != null) {
                // Multiplies before dividing to keep integer precision: 512 of 2048 bytes gives
                // 51200/2048 = 25. With an unknown or zero length, for example -1, it reports 100
                // once done and 0 before that.
                int percentage = contentLength > 0 ? (int) (bytesRead * 100 / contentLength) : (done ? 100 : 0);
                uiProgressListener.onUIProgress(percentage);
                uiProgressListener.onUIProgress(bytesRead, contentLength, done);
            }
        }

        @Override
        public void finish(final UIProgressListener uiProgressListener, long bytesRead, long contentLength, boolean done) {
            if (uiProgressListener != null) {
                uiProgressListener.onUIFinish();
                uiProgressListener.onUIFinish(bytesRead, contentLength, done);
            }
        }
    }

    /**
     * *********************** UI 线程中初始化/更新进度/结束 ***************************************
     */

    public void onUIStart() {

    }

    public void onUIStart(long bytesRead, long contentLength, boolean done) {

    }

    public void onUIProgress(long bytesRead, long contentLength, boolean done) {

    }

    public void onUIProgress(int percent) {

    }

    public void onUIFinish() {

    }

    public void onUIFinish(long bytesRead, long contentLength, boolean done) {

    }

    public void onFailure(Exception e) {

    }

    public void onSuccess(String result) {

    }


}
