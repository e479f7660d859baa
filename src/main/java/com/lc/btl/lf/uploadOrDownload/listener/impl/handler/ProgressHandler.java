/*
 * Main-thread dispatcher that maps progress messages to three abstract callbacks. Each message's
 * what selects start, progress or finish. Its obj must be a ProgressModel, whose fields become the
 * callback arguments. The listener is held weakly, so queued messages do not keep it alive, and
 * messages are skipped once it has been collected.
 */
package com.lc.btl.lf.uploadOrDownload.listener.impl.handler;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.lc.btl.lf.uploadOrDownload.listener.impl.UIProgressListener;
import com.lc.btl.lf.uploadOrDownload.listener.impl.model.ProgressModel;

import java.lang.ref.WeakReference;

public abstract class ProgressHandler extends Handler {
    public static final int UPDATE = 0x01;
    public static final int START = 0x02;
    public static final int FINISH = 0x03;
    /**
     * Read afresh for every message; a null result means the listener is gone and the message is
     * dropped.
     */
    public final WeakReference<UIProgressListener> listenerRef;

    public ProgressHandler(UIProgressListener progressListener) {
        // Bound to the main looper, so handleMessage runs on the UI thread whichever thread sends
        // the message.
        super(Looper.getMainLooper());
        this.listenerRef = new WeakReference<>(progressListener);
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case UPDATE:
                UIProgressListener progressListener = listenerRef.get();
                if (progressListener != null) {
                    // The cast assumes the sender put a ProgressModel in obj, as
                    // UIProgressListener does for all three kinds.
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    progress(progressListener, progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
                }
                break;
            case START:
                UIProgressListener startListener = listenerRef.get();
                if (startListener != null) {
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    start(startListener, progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
                }
                break;
            case FINISH:
                UIProgressListener finishListener = listenerRef.get();
                if (finishListener != null) {
                    ProgressModel progressModel = (ProgressModel) msg.obj;
                    finish(finishListener, progressModel.getCurrentBytes(), progressModel.getContentLength(), progressModel.isDone());
                }
                break;
            // Messages with any other what go to the base Handler.
            default:
                super.handleMessage(msg);
                break;
        }
    }

    public abstract void start(UIProgressListener progressListener, long transmitted, long contentLength, boolean done);

    public abstract void progress(UIProgressListener progressListener, long transmitted, long contentLength, boolean done);

    public abstract void finish(UIProgressListener progressListener, long transmitted, long contentLength, boolean done);
}
