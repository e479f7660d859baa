/*
 * Enumerates four ways to hide or show the status bar and navigation bar, and exposes them all as
 * one array.
 */
package com.lc.lib.ui.statusbar;

/**
 * <pre>
 *     desc  : 状态栏信息
 * </pre>
 */
public enum BarHide {

    /**
     * 隐藏状态栏
     */
    FLAG_HIDE_STATUS_BAR,

    /**
     * 隐藏导航栏
     */
    FLAG_HIDE_NAVIGATION_BAR,

    /**
     * 隐藏导航栏和状态栏
     */
    FLAG_HIDE_BAR,

    /**
     * 显示状态栏和导航栏
     */
    FLAG_SHOW_BAR;

    /**
     * 获取所有的状态栏控制信息
     *
     * @return 所有的状态栏控制信息
     */
    public static BarHide[] getAll() {
        // A fresh array on each call, in declaration order, so callers may change it freely.
        return new BarHide[]{
                FLAG_HIDE_STATUS_BAR,
                FLAG_HIDE_NAVIGATION_BAR,
                FLAG_HIDE_BAR,
                FLAG_SHOW_BAR
        };
    }
}
