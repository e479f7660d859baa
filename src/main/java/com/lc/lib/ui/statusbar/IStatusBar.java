package com.lc.lib.ui.statusbar;

import android.app.Activity;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

public abstract class IStatusBar {

    /**
     * Public and not final, so any caller can overwrite it after construction.
     */
    public String activityInfo;

    public IStatusBar(@NonNull Activity activity) {
        // Only the activity's toString text is stored, so this object keeps no reference to the
        // Activity itself.
        activityInfo = activity.toString();
    }

    public String getActivityInfo() {
        return activityInfo;
    }

    public abstract IStatusBar setToolBarView(View view);

    /**
     * 最高级别 view， 独立绘制，且在 statusbar 之下， 会受到 FitsSystemWindow 属性影响
     */
    public abstract IStatusBar setTopView(View view);

    /**
     * 设置 topView 颜色
     */
    public abstract IStatusBar setTopViewColor(@ColorInt int color);

    public abstract IStatusBar setFullScreen();

    /**
     * 动态设置 statusbar 字体颜色
     *
     * @param darkFont true 就是黑色字体， false 就是白色字体
     */
    public abstract IStatusBar statusBarDarkFont(boolean darkFont);

    /**
     * 设置底部导航栏颜色
     */
    public abstract IStatusBar setNavigationBarColor(@ColorInt int color);

    /**
     * 设置 statusBar 颜色
     */
    public abstract IStatusBar setStatusBarColor(@ColorInt int color);

    /**
     * 软键盘出现时，上推内容距离
     */
    public abstract IStatusBar setSoftInputEnable(boolean enable);

    /**
     * 键盘弹出 layout 是否受 statusbar 影响
     */
    public abstract IStatusBar setKeyboardEnable(boolean keyboardEnable);

    /**
     * 绑定监听
     */
    public abstract IStatusBar bind();

    /**
     * 解绑监听
     */
    public abstract void unBind();
}
