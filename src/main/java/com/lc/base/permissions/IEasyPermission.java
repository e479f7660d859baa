/*
 * Callback for requests that only react once every permission is granted.
 */
package com.lc.base.permissions;

public interface IEasyPermission {
    /**
     * 给子类实现的回调
     */
    void onAllGranted();

}
