/*
 * Shows toasts by adding a view directly to the WindowManager, and plays them one at a time from a
 * static queue shared by all instances. show() enqueues the instance and, when pendingCount is
 * zero, raises it and posts loopRunnable. scheduleNext then posts the head's showRunnable, and
 * after the head's duration it posts both hideRunnable and the next loopRunnable. hideRunnable
 * removes the view and polls the head, so the next loop step finds the following toast. When a
 * loop step finds the queue empty, it lowers pendingCount, so the next show() starts the chain
 * again. cancel() on the head posts the hide and the next step at once instead of waiting.
 */
package com.lc.lib.ui.toast;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;
import java.util.concurrent.atomic.AtomicInteger;

/** 兼容方案 */
public class CustomToast implements IToast {

    /**
     * Built when the class is first initialized, so it is tied to the Looper of that thread; every
     * show, hide and loop step of every instance runs there.
     */
    public static Handler handler = new Handler();
    /**
     * Shared by every instance, in FIFO order. The head is the toast being shown. It leaves the
     * queue only in removeView, and only when it is the head.
     */
    public static BlockingQueue<CustomToast> queue = new LinkedBlockingDeque<>();
    /**
     * Zero means no loop chain is scheduled. show() raises it from zero before posting the first
     * loop step, and scheduleNext lowers it when it finds the queue empty; cancel treats a
     * non-zero value as a running chain.
     */
    public static AtomicInteger pendingCount = new AtomicInteger(0);

    /**
     * Per-instance wrappers, so the shared handler can show and hide this particular toast.
     */
    public final Runnable showRunnable = new Runnable() {
        public void run() {
            showToast(CustomToast.this);
        }
    };

    public final Runnable hideRunnable = new Runnable() {
        public void run() {
            hideToast(CustomToast.this);
        }
    };

    /**
     * A single static instance, so removeCallbacks in cancel drops whichever loop step is pending,
     * no matter which toast scheduled it.
     */
    public final static Runnable loopRunnable = new Runnable() {
        @Override
        public void run() {
            loop();
        }
    };

    /** view */
    public View view;
    /** 显示时长 */
    public long duration;
    /** context */
    public Context context;
    /** window manager */
    public WindowManager windowManager;
    /** layout params */
    public WindowManager.LayoutParams layoutParams;

    /**
     * The layout params copy a toast window: sized to its content, translucent, with toast
     * animations, and neither focusable nor touchable, so input goes to the window beneath; it
     * stays centred until setGravity changes it.
     */
    public CustomToast(Context context) {
        super();
        this.context = context;
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        this.layoutParams = new WindowManager.LayoutParams();
        this.layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        this.layoutParams.format = PixelFormat.TRANSLUCENT;
        this.layoutParams.windowAnimations = android.R.style.Animation_Toast;
        this.layoutParams.setTitle("Toast");
        this.layoutParams.packageName = this.context.getPackageName();
        this.layoutParams.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON |
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        this.layoutParams.gravity = Gravity.CENTER;
    }

    public static void hideToast(CustomToast instance) {
        instance.removeView();
    }

    public static void loop() {
        scheduleNext();
    }

    public static void scheduleNext() {
        CustomToast customToast = queue.peek();
        if (customToast == null) {
            pendingCount.decrementAndGet();
            return;
        }
        // hideRunnable is posted before loopRunnable with the same delay, so it runs first and
        // polls this head before the next scheduleNext peeks. With duration 2000 the toast is
        // added on the next handler turn, removed at 2000 ms, and the next head is shown right
        // after.
        handler.post(customToast.showRunnable);
        handler.postDelayed(customToast.hideRunnable, customToast.duration);
        handler.postDelayed(loopRunnable, customToast.duration);
    }

    public static void showToast(CustomToast instance) {
        instance.showView();
    }

    /**
     * setText runs before setGravity, so the view borrowed from a system Toast is already set when
     * gravity is resolved against its layout direction.
     */
    public static IToast makeText(Context context, String text, long duration) {
        return new CustomToast(context).setText(text).setDuration(duration).setGravity(Gravity.CENTER, 0, 0);
    }

    /**
     * setView comes first, so setText writes into the caller's view, which must then contain a
     * TextView with id android.R.id.message.
     */
    public static IToast makeText(Context context, View view, String text, long duration) {
        return new CustomToast(context).setView(view).setText(text).setDuration(duration).setGravity(Gravity.CENTER, 0, 0);
    }

    /**
     * Only the head reacts; a toast still waiting in the queue is left in place and shown in its
     * turn.
     */
    public void cancel() {
        // 队首是自己时，移除当前Toast
        if (pendingCount.get() != 0 || !queue.isEmpty()) {
            if (equals(queue.peek())) {
                // Dropping the pending loop step keeps the chain from advancing twice: the hide
                // posted here polls this toast, and the loop step posted after it shows the next
                // one. The delayed hideRunnable of this toast later finds view null and this toast
                // no longer at the head, so it changes nothing.
                handler.removeCallbacks(loopRunnable);
                handler.post(hideRunnable); // 如果有消息正发送，只需要让当前Toast消失，handler会自动处理接下来的队列消息
                handler.post(loopRunnable);
            }
        }
    }

    /**
     * Polls the queue only if this toast is the head, so the head advances once per hidden toast.
     * Clearing view makes later hide calls no-ops and stops this instance from showing again.
     */
    public final void removeView() {
        if (this.view != null) {
            if (this.view.getParent() != null) {
                this.windowManager.removeView(view);
            }
            this.view = null;
        }
        if (equals(queue.peek())) {
            queue.poll();
        }
    }

    public final void showView() {
        if (this.view != null) {
            // A view that is still attached is removed first, because WindowManager.addView
            // refuses a view that is already added.
            if (this.view.getParent() != null) {
                windowManager.removeView(view);
            }
            windowManager.addView(view, layoutParams);
        }
    }

    public IToast setDuration(long duration) {
        // A negative duration, such as the -1 from ToastCompat.makeToast(Context), becomes 0, so
        // the hide and the next loop step are posted with no delay.
        if (duration < 0) {
            this.duration = 0;
            return this;
        }
        // Toast.LENGTH_SHORT and Toast.LENGTH_LONG are mapped to 2000 ms and 3500 ms. Any other
        // value is taken as milliseconds.
        if (duration == Toast.LENGTH_SHORT) {
            // 短时长
            this.duration = 2000;
            return this;
        }
        if (duration == Toast.LENGTH_LONG) {
            // 长时长
            this.duration = 3500;
            return this;
        }
        this.duration = duration;
        return this;
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR1)
    public IToast setGravity(int gravity, int xOffset, int yOffset) {
        int absGravity;
        // Gravity.getAbsoluteGravity turns START and END into LEFT and RIGHT using the view's
        // layout direction. Without a view, the requested gravity is ignored and FILL_VERTICAL is
        // used, which also sets verticalWeight to 1 below.
        if (view != null) {
            absGravity = Gravity.getAbsoluteGravity(gravity, view.getContext().getResources().getConfiguration().getLayoutDirection());
        } else {
            absGravity = Gravity.FILL_VERTICAL;
        }
        this.layoutParams.gravity = absGravity;
        // A weight is set only for a fill gravity, so the window stretches along that axis.
        // Nothing here resets a weight, so one set by an earlier call remains.
        if ((absGravity & Gravity.HORIZONTAL_GRAVITY_MASK) == Gravity.FILL_HORIZONTAL) {
            this.layoutParams.horizontalWeight = 1.0f;
        }
        if ((absGravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.FILL_VERTICAL) {
            this.layoutParams.verticalWeight = 1.0f;
        }
        this.layoutParams.y = yOffset;
        this.layoutParams.x = xOffset;
        return this;
    }

    public IToast setMargin(float horizontalMargin, float verticalMargin) {
        this.layoutParams.horizontalMargin = horizontalMargin;
        this.layoutParams.verticalMargin = verticalMargin;
        return this;
    }

    public IToast setText(final String text) {
        // The system Toast is made only to borrow its default layout and is never shown. If
        // this.view is already set, that view gets the text instead; if neither view exists,
        // nothing changes.
        Toast toast = Toast.makeText(this.context, text, Toast.LENGTH_SHORT);
        View toastView = toast.getView();
        if (view != null) {
            toastView = view;
        }
        if (toastView != null) {
            // The view in use must hold a TextView with id android.R.id.message.
            TextView tv = toastView.findViewById(android.R.id.message);
            tv.setText(text);
            setView(toastView);
        }
        return this;
    }

    public IToast setView(View view) {
        this.view = view;
        return this;
    }

    public void show() {
        // The toast is enqueued even while the chain is running; the loop reaches it after every
        // toast ahead of it has been hidden.
        queue.offer(this);
        if (pendingCount.get() == 0) {
            pendingCount.incrementAndGet();
            handler.post(loopRunnable);
        }
    }
}
