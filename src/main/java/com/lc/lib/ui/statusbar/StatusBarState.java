package com.lc.lib.ui.statusbar;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * <pre>
 *     desc  : 状态栏状态
 * </pre>
 */
@IntDef({
        // With SOURCE retention this check applies only at compile time; at runtime these are
        // plain ints. NO_INIT is -1, outside the 0 to 5 range of the real states.
        StatusBarState.TOOLBAR_VIEW,
        StatusBarState.NORMAL_VIEW,
        StatusBarState.NORMAL_COLOR_VIEW,
        StatusBarState.NO_VIEW,
        StatusBarState.NO_VIEW_COLOR_STATUS,
        StatusBarState.FULLSCREEN,
        StatusBarState.NO_INIT,
})
@Retention(RetentionPolicy.SOURCE)
public @interface StatusBarState {
    /**
     * 沉浸式 toolbar
     */
    int TOOLBAR_VIEW = 0;
    /**
     * 根布局为 xxLayout 兼容 fitsSystemWindows
     */
    int NORMAL_VIEW = 1;
    /**
     * 根布局为 xxLayout 兼容 fitsSystemWindows, 并且 topView 配置了色值
     */
    int NORMAL_COLOR_VIEW = 2;
    /**
     * 非 fitsSystemWindows 和 toolbar 布局
     */
    int NO_VIEW = 3;
    /**
     * 非 fitsSystemWindows 和 toolbar 布局, 但是配置了 statusbarcolor
     */
    int NO_VIEW_COLOR_STATUS = 4;
    /**
     * 全屏
     */
    int FULLSCREEN = 5;
    /**
     * 未初始化
     */
    int NO_INIT = -1;
}
