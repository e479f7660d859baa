package com.lc.lib.ui.toast;

import android.view.View;

/** 拆分Toast的方法 */
public interface IToast {
    /** 关闭当前Toast */
    void cancel();

    /** 设置内容时长 */
    IToast setDuration(long duration);

    /** 设置显示位置 */
    IToast setGravity(int gravity, int xOffset, int yOffset);

    /** 设置Toast边距 */
    IToast setMargin(float horizontalMargin, float verticalMargin);

    /** 设置Toast文本内容 */
    IToast setText(String text);

    /** 设置Toast显示内容 */
    IToast setView(View view);

    /** 显示Toast */
    void show();
}
