/*
 * Base popup that in its constructor makes itself focusable, dismissible by an outside touch and
 * transparent-backed, and lets the soft keyboard resize it. Subclasses must implement drawContent
 * and updateContent for an activity; the focus overload of drawContent is optional.
 */
package com.lc.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.WindowManager;

import com.lc.lib.ui.base.LfPopupWindow;

public abstract class BasePopWindow extends LfPopupWindow {
    public BasePopWindow(View contentView, int width, int height) {
        super(contentView, width, height);

        setFocusable(true);//获取焦点
        setOutsideTouchable(true);//设置触摸窗口外面能让窗口消失
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//设置背景透明
        setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
    }

    public void drawContent(Activity activity, boolean focus) {

    }

    public abstract void drawContent(Activity activity);
    public abstract void updateContent(Activity activity, boolean focus);
}
