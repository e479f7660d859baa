/*
 * Picks a toast implementation for each instance and delegates every IToast call to it. The
 * constructor asks isNotificationEnabled: when notifications look blocked it builds a CustomToast
 * drawn through the WindowManager, otherwise a SystemToast. The static show helpers build a fresh
 * instance and show it on the main thread, posting there through ThreadUtil when called from
 * another thread.
 */
package com.lc.lib.ui.toast;

import android.app.AppOpsManager;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.view.View;
import android.widget.Toast;

import com.lc.stl.helper.ContextHelper;
import com.lc.stl.util.ThreadUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** Toast工具类 */
public class ToastCompat implements IToast {

    /** 根据通知权限选择的Toast实现 */
    public IToast toast;

    public ToastCompat(Context context, String text, int duration) {
        if (!isNotificationEnabled(context)) {
            toast = CustomToast.makeText(context, text, duration);
            return;
        }
        toast = SystemToast.makeText(context, text, duration);
    }

    /**
     * Returns false when, from Android O on, the app's notification importance is IMPORTANCE_NONE.
     * Otherwise it calls AppOpsManager.checkOpNoThrow by reflection, passing the
     * OP_POST_NOTIFICATION op, the app's uid and its package, and returns true only for
     * MODE_ALLOWED.
     */
    public static boolean isNotificationEnabled(Context context) {
        int uid;
        String pkg;
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            if (manager.getImportance() == NotificationManager.IMPORTANCE_NONE) {
                return false;
            }
        }
        AppOpsManager appOps = (AppOpsManager) context
                .getSystemService(Context.APP_OPS_SERVICE);
        ApplicationInfo appInfo = context.getApplicationInfo();
        pkg = context.getApplicationContext().getPackageName();
        uid = appInfo.uid;
        try {
            Class<?> appOpsClass = Class.forName(AppOpsManager.class.getName());
            Method checkOrNoThrowOp = appOpsClass.getMethod("checkOpNoThrow", Integer.TYPE, Integer.TYPE, String.class);
            Field opPostNotificationValue = appOpsClass.getDeclaredField("OP_POST_NOTIFICATION");
            // The field is static, so the object passed to get is ignored.
            int value = (Integer) opPostNotificationValue.get(Integer.class);
            result = (Integer) checkOrNoThrowOp.invoke(appOps, value, uid, pkg);
        } catch (Exception e) {
            e.printStackTrace();
            return true;
        }
        return (result == AppOpsManager.MODE_ALLOWED);
    }

    /** 获取Toast工具类 */
    public static IToast makeToast(Context context, String text, int duration) {
        return new ToastCompat(context, text, duration);
    }

    public static IToast makeToast(Context context) {
        // Null text and -1 leave content and timing to later setters. CustomToast stores the -1 as
        // duration 0; SystemToast receives the text "null" and -1.
        return new ToastCompat(context, null, -1);
    }

    public static void showLongToast(final String text) {
        // ContextHelper.getAppContext supplies the context, so these helpers need none from the
        // caller.
        ToastCompat.showToast(ContextHelper.getAppContext(), text, Toast.LENGTH_LONG);
    }

    public static void showShortToast(final String text) {
        ToastCompat.showToast(ContextHelper.getAppContext(), text, Toast.LENGTH_SHORT);
    }

    public static void showToast(final Context context, final String text, final int duration) {
        if (ThreadUtil.inMainThread()) {
            new ToastCompat(context, text, duration).show();
        } else {
            ThreadUtil.postMain(new Runnable() {
                @Override
                public void run() {
                    new ToastCompat(context, text, duration).show();
                }
            });
        }
    }

    @Override
    public void cancel() {
        toast.cancel();
    }

    @Override
    public IToast setDuration(long duration) {
        // These return whatever the inner implementation returns, which is that implementation and
        // not this wrapper, so further chained calls go to it directly.
        return toast.setDuration(duration);
    }

    @Override
    public IToast setGravity(int gravity, int xOffset, int yOffset) {
        return toast.setGravity(gravity, xOffset, yOffset);
    }

    @Override
    public IToast setMargin(float horizontalMargin, float verticalMargin) {
        return toast.setMargin(horizontalMargin, verticalMargin);
    }

    @Override
    public IToast setText(String text) {
        return toast.setText(text);
    }

    @Override
    public IToast setView(View view) {
        return toast.setView(view);
    }

    @Override
    public void show() {
        toast.show();
    }
}
