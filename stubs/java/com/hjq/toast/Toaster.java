// Stand-in for the toast library (com.hjq.toast, not served by Maven Central): shows real Android
// toasts on the main thread, through the style's view when a style is given.
package com.hjq.toast;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.hjq.toast.config.IToastStyle;

public final class Toaster {

    private static Application sApplication;
    private static Handler sHandler;

    private Toaster() {
    }

    public static void init(Application application) {
        sApplication = application;
        sHandler = new Handler(Looper.getMainLooper());
    }

    public static void show(int id) {
        checkInit();
        show(sApplication.getResources().getText(id));
    }

    public static void show(CharSequence text) {
        ToastParams params = new ToastParams();
        params.text = text;
        show(params);
    }

    public static void show(ToastParams params) {
        checkInit();
        if (params.text == null || params.text.length() == 0) {
            return;
        }
        if (Looper.myLooper() == Looper.getMainLooper()) {
            makeToast(params).show();
        } else {
            sHandler.post(() -> makeToast(params).show());
        }
    }

    private static Toast makeToast(ToastParams params) {
        if (params.style == null) {
            return Toast.makeText(sApplication, params.text, Toast.LENGTH_SHORT);
        }
        IToastStyle<?> style = params.style;
        View view = style.createView(sApplication);
        TextView message = view instanceof TextView ? (TextView) view : view.findViewById(android.R.id.message);
        if (message == null) {
            throw new IllegalArgumentException("The toast view needs a TextView with the id android.R.id.message");
        }
        message.setText(params.text);
        Toast toast = new Toast(sApplication);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(style.getGravity(), style.getXOffset(), style.getYOffset());
        toast.setMargin(style.getHorizontalMargin(), style.getVerticalMargin());
        return toast;
    }

    private static void checkInit() {
        if (sApplication == null) {
            throw new IllegalStateException("Toaster has not been initialized");
        }
    }
}
