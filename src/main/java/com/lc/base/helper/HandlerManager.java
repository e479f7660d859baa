/*
 * Tracks wrapper handlers so they can all be cleared together, and each wrapper drops itself from
 * the tracking list once it has delivered a message. addHandler wraps a handler, records the
 * wrapper and returns it for posting. clearHandlers cancels every tracked wrapper, removes its
 * pending work and empties the list. Each wrapper holds the shared list only through a weak
 * reference.
 */
package com.lc.base.helper;

import android.os.Handler;
import android.os.Message;

import androidx.annotation.NonNull;

import com.lc.stl.thread.task.ICancelable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 管理Handler 当Activity onDestroy 可删除所有Handler<br></>
 * 在handleMessage中 自动remove掉wrapHandler <br></>
 */
 
public class HandlerManager {
    public static final String TAG = "HandlerManager";
    public final List<WrapHandler> handlers = new ArrayList<>();

    public final WrapHandler createWrapHandler(@NonNull Handler handler) {
        // This method alone does not add the wrapper to handlers, so clearHandlers will not reach
        // it, although it still tries to remove itself after handling a message.
        return new WrapHandler(handler, new WeakReference<>(handlers));
    }

    public Handler addHandler(@NonNull Handler handler) {
        WrapHandler wrapHandler = createWrapHandler(handler);
        handlers.add(wrapHandler);
        return wrapHandler;
    }

    public void clearHandlers() {
        for (Handler handler : handlers) {
            if (handler instanceof ICancelable) ((ICancelable) handler).cancel();
            // Passing null drops every pending message and runnable queued on that wrapper.
            handler.removeCallbacksAndMessages(null);
        }
        handlers.clear();
    }

    public static class WrapHandler extends Handler {
        public final Handler targetHandler;
        public final WeakReference<List<WrapHandler>> handlersRef;

        public WrapHandler(Handler targetHandler, WeakReference<List<WrapHandler>> weakReference) {
            this.targetHandler = targetHandler;
            handlersRef = weakReference;
        }

        //获取当前当前 target handler
        public Handler getTargetHandler() {
            return targetHandler;
        }

        @Override
        public void handleMessage(Message msg) {
            // Delivery is forwarded by calling the target's handleMessage directly on this
            // wrapper's looper thread. After the first message the wrapper leaves the list, so any
            // messages still pending on it are no longer cleared by clearHandlers.
            if (targetHandler != null) targetHandler.handleMessage(msg);
            List<WrapHandler> handlers = handlersRef.get();
            if (handlers != null) {
                handlers.remove(this);
            }
        }
    }
}
