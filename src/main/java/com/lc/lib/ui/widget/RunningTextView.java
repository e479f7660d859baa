/*
 * Runs the same counting animation as the long version, but for fractional targets, with 100
 * frames by default and a display pattern that setFormat can replace. playNumber(double) records
 * content and resets currentValue, and a pooled worker posts the first step message. The handler
 * callback keeps adding the step and posting it again until currentValue reaches content, when
 * content itself is shown. Each frame's text comes from the current DecimalFormat, so a pattern
 * set mid-count applies from the next frame.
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

public class RunningTextView extends TextView {
    public int frames = 100;
    public double currentValue = 0.0;
    public DecimalFormat format;
    public double content;
    public Handler handler;
    public ExecutorService executor;

    public RunningTextView(Context context) {
        super(context);
        init();
    }

    public RunningTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RunningTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public final void init() {
        executor = Executors.newCachedThreadPool();
        // "00.00" keeps at least two integer digits and exactly two decimals, so 3.5 shows as
        // "03.50".
        format = new DecimalFormat("00.00");
        handler = new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                setText(getFormat().format(getCurrentValue()));
                setCurrentValue(getCurrentValue() + Double.parseDouble(msg.obj.toString()));
                if (getCurrentValue() < content) {
                    Message message = getMessageHandler().obtainMessage();
                    message.obj = msg.obj;
                    getMessageHandler().sendMessage(message);
                } else {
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

    public void playNumber(double content) {
        if (content == 0) {
            // Literal text, not formatted, so a zero target shows "0.00" rather than the pattern's
            // "00.00" and no count starts.
            setText("0.00");
        } else {
            this.content = content;
            setCurrentValue(0);
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    Message message = getMessageHandler().obtainMessage();
                    double step = RunningTextView.this.content / getFrames();
                    // The 0.01 floor bounds the frame count for small targets: 0.3 over 100 frames
                    // would step by 0.003, but it steps by 0.01 and ends in about 30 frames.
                    message.obj = step < 0.01 ? 0.01 : step;
                    getMessageHandler().sendMessage(message);
                }
            });
        }
    }

    public void setFormat(String mode) {
        // mode is a DecimalFormat pattern; an invalid one throws from the DecimalFormat
        // constructor and the old format stays in place.
        format = new DecimalFormat(mode);
    }

    public void setFrames(int frames) {
        this.frames = frames;
    }
}
