/*
 * Animates a TextView counting up from zero to a whole number. playNumber stores the target in
 * content and resets currentValue to zero. A pooled worker thread then posts one message carrying
 * the per-frame step, which is content divided by frames with a floor of 0.01. The Handler
 * callback shows the current value, adds the step and posts the same step again until currentValue
 * reaches content, then shows content itself. The handler and callback share currentValue and
 * content, and the chain runs on the looper of the thread that built the view.
 */
package com.lc.lib.ui.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class RunningLongTextView extends TextView {

    /**
     * Number of steps the count is split into; with 45, playNumber(90) uses a step of 2 and shows
     * 0, 2, ..., 88, then 90.
     */
    public int frames = 45;
    public double currentValue = 0.0;
    public DecimalFormat format;
    public double content;
    public Handler handler;
    public ExecutorService executor;

    public RunningLongTextView(Context context) {
        super(context);
        init();
    }

    public RunningLongTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RunningLongTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        executor = Executors.newCachedThreadPool();
        format = new DecimalFormat("0");
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                // The value is shown before the step is added, so the first frame is always 0.
                setText(getFormat().format(getCurrentValue()));
                setCurrentValue(getCurrentValue() + Double.parseDouble(msg.obj.toString()));
                if (getCurrentValue() < content) {
                    Message message = getMessageHandler().obtainMessage();
                    message.obj = msg.obj;
                    getMessageHandler().sendMessage(message);
                } else {
                    // Also reached on the first message for a negative target: 0.01 is not below
                    // it, so 0 is followed straight by the target.
                    setText(getFormat().format(content));
                }
                return true;
            }
        });
    }

    public int getFrames() {
        return frames;
    }

    private DecimalFormat getFormat() {
        return format;
    }

    private double getCurrentValue() {
        return currentValue;
    }

    private void setCurrentValue(double currentValue) {
        this.currentValue = currentValue;
    }

    private Handler getMessageHandler() {
        return handler;
    }

    public void playNumber(long number) {
        // Zero shows text at once without starting a count and leaves currentValue and content as
        // they were.
        if (number == 0) {
            setText("0");
        } else {
            content = number;
            setCurrentValue(0);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Message message = getMessageHandler().obtainMessage();
                    double step = content / getFrames();
                    // msg.obj holds a boxed Double, which the callback reads back through toString
                    // and parseDouble.
                    message.obj = step < 0.01 ? 0.01 : step;
                    getMessageHandler().sendMessage(message);
                }
            });
        }

    }

    public void setFrames(int frames) {
        this.frames = frames;
    }
}
