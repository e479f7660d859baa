// Stand-in for the toast library's older entry point (com.hjq.toast, not served by Maven Central):
// the app starts it under this name; it hands on to Toaster.
package com.hjq.toast;

import android.app.Application;

public final class ToastUtils {

    private ToastUtils() {
    }

    public static void init(Application application) {
        Toaster.init(application);
    }
}
