package com.lc.base.permissions;

import java.util.List;

/**
 * Full callback for lcRequestPermissions. skipTips, skipSettings and tipContent are read once,
 * when the request is configured.
 */
public interface IPermission {

    /**
     * 跳过权限请求时的弹窗提示
     */
    boolean skipTips();

    /**
     * 跳过进入到setting设置页面
     */
    boolean skipSettings();

    /**
     * 返回弹窗提示内容
     */
    String tipContent();

    /**
     * 给子类实现的回调
     */
    void onGranted(List<String> permissions);

    /**
     * 给子类实现的回调
     */
    void onDenied(List<String> permissions);

    /**
     * 给子类实现的回调
     */
    void onGuide();

    /**
     * 给子类实现的回调
     */
    void onAllGranted();

    /**
     * 给子类实现的回调
     */
    void onAllDenied();

    /**
     * 给子类实现的回调
     */
    void onDoNotCare();

    /**
     * 给子类实现的回调
     */
    void onAlwaysDenied();

}
