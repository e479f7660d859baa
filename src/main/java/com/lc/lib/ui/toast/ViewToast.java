/*
 * Base for toasts with a custom layout; subclasses name the layout and the id of its TextView.
 * showToast_ cancels any previous toast and builds a ToastCompat for the application context. It
 * then inflates the layout with the text, sets it as the toast view and shows it centred and
 * short. Calls made off the main thread are posted there first by showToast.
 */
package com.lc.lib.ui.toast;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.stl.helper.ContextHelper;
import com.lc.stl.util.ThreadUtil;

/** 自定义布局Toast */
public abstract class ViewToast {
    /** 应用Context */
    public Context appContext;
    /** Toast布局控件 */
    public View toastView = null;
    /** 用于移除已添加布局的WindowManager */
    public WindowManager windowManager;
    /** 当前Toast的引用 */
    public IToast currentToast = null;

    public ViewToast(Context context) {
        super();
        this.appContext = context.getApplicationContext();
        this.windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    /** 获取Toast布局文件 */
    public abstract int getToastLayout();

    /** 获取用于展示文本的控件Id */
    public abstract int getTextId();

    /** 布局展开 */
    public final synchronized View prepareView(String text) {
        // Inflated once and reused until cancelToast clears it; showToast_ cancels first, so each
        // call to it inflates a new view.
        if (this.toastView == null) {
            int layoutId = getToastLayout();
            LayoutInflater inflater = LayoutInflater.from(this.appContext);
            this.toastView = inflater.inflate(layoutId, null);
        }
        // 如果View已经被添加，需要先移除
        if (this.toastView.getParent() != null) {
            // A view still attached to a window is detached before it is handed to a new toast.
            this.windowManager.removeView(this.toastView);
        }
        TextView tvToastContent = this.toastView.findViewById(getTextId());
        tvToastContent.setText(text);
        return this.toastView;
    }

    /** 取消Toast */
    public void cancelToast() {
        if (currentToast != null) {
            currentToast.cancel();
            currentToast = null;
        }
        toastView = null;
    }

    /** 显示Toast */
    public void showToast(final String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }
        if (ThreadUtil.inMainThread()) {
            showToast_(text);
            return;
        }
        ThreadUtil.postMain(new Runnable() {
            @Override
            public void run() {
                showToast_(text);
            }
        });
    }

    /** 显示Toast */
    public IToast showToast_(String text) {
        cancelToast();
        try {
            currentToast = ToastCompat.makeToast(this.appContext);
            // 设置Toast显示内容
            View view = prepareView(text);
            // The view is set before setGravity, because CustomToast resolves gravity from its
            // view and falls back to FILL_VERTICAL without one. LENGTH_SHORT then means 2000 ms in
            // CustomToast and the platform short length in SystemToast.
            currentToast.setView(view);
            // 居中显示，取消按位偏移量(x=0，y=0)
            currentToast.setGravity(Gravity.CENTER, 0, 0);
            // Toast 显示时长
            currentToast.setDuration(Toast.LENGTH_SHORT);
            // 显示Toast
            if (!TextUtils.isEmpty(text)) {
                currentToast.show();
            }
        } catch (Exception e) {
            // On any failure the text is still shown as a plain system toast. The returned
            // currentToast may be partly configured, or null if makeToast itself threw.
            e.printStackTrace();
            Toast.makeText(ContextHelper.getAppContext(), text, Toast.LENGTH_SHORT).show();
        }
        return currentToast;
    }
}
