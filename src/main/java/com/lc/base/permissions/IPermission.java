/*
 * Full set of callbacks for a permission request, read by lcRequestPermissions. The two skip flags
 * and the tip text set up the request, and the rest receive results. Only onAllGranted must be
 * implemented. Every other default either returns null or hands itself to PermissionDefaults, so
 * shared default behaviour lives there.
 */
package com.lc.base.permissions;

import java.util.List;

import unnamed.PermissionDefaults;

public interface IPermission {

    /**
     * 跳过权限请求时的弹窗提示
     */
    default boolean skipTips() {
        return PermissionDefaults.skipTips(this);
    }

    /**
     * 跳过进入到setting设置页面
     */
    default boolean skipSettings() {
        return PermissionDefaults.skipSettings(this);
    }

    /**
     * 返回弹窗提示内容
     */
    default String tipContent() {
        // Null here means no custom tip text, and lcRequestPermissions passes it to the builder as
        // is.
        return null;
    }

    /**
     * 给子类实现的回调
     */
    default void onGranted(List<String> permissions) {
        PermissionDefaults.onGranted(this, permissions);
    }

    /**
     * 给子类实现的回调
     */
    default void onDenied(List<String> permissions) {
        PermissionDefaults.onDenied(this, permissions);
    }

    /**
     * 给子类实现的回调
     */
    default void onGuide() {
        PermissionDefaults.onGuide(this);
    }

    /**
     * 给子类实现的回调
     */
    void onAllGranted();

    /**
     * 给子类实现的回调
     */
    default void onAllDenied() {
        PermissionDefaults.onAllDenied(this);
    }

    /**
     * 给子类实现的回调
     */
    default void onDoNotCare() {
        PermissionDefaults.onDoNotCare(this);
    }

    /**
     * 给子类实现的回调
     */
    default void onAlwaysDenied() {
        PermissionDefaults.onAlwaysDenied(this);
    }

}
