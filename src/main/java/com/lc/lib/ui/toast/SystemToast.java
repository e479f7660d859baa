/*
 * Wraps a platform android.widget.Toast and passes each IToast call through to it. Durations are
 * cast to int and handed straight to Toast, so callers give Toast.LENGTH_SHORT or
 * Toast.LENGTH_LONG rather than milliseconds, unlike CustomToast.
 */
package com.lc.lib.ui.toast;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

public class SystemToast implements IToast {

    public Toast toast;

    public SystemToast(Context context, String text, long duration) {
        // String concatenation turns a null text into the string "null" instead of passing null
        // on.
        this.toast = Toast.makeText(context, "" + text, (int) duration);
    }

    /** 获取Toast工具类 */
    public static IToast makeText(Context context, String text, long duration) {
        // The toast is centred with no offset unless the caller sets gravity again.
        return new SystemToast(context, text, duration).setGravity(Gravity.CENTER, 0, 0);
    }

    public void cancel() {
        if (this.toast != null) {
            toast.cancel();
        }
    }

    public IToast setDuration(long duration) {
        toast.setDuration((int) duration);
        return this;
    }

    public IToast setGravity(int gravity, int xOffset, int yOffset) {
        toast.setGravity(gravity, xOffset, yOffset);
        return this;
    }

    public IToast setMargin(float horizontalMargin, float verticalMargin) {
        toast.setMargin(horizontalMargin, verticalMargin);
        return this;
    }

    public IToast setText(String text) {
        toast.setText(text);
        return this;
    }

    public IToast setView(View view) {
        toast.setView(view);
        return this;
    }

    /** 显示 */
    public void show() {
        if (this.toast != null) {
            toast.show();
        }
    }
}
