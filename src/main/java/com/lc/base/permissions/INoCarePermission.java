/*
 * Single callback that lcNoCarePermissions in LCPermissionUtil hands to its Kotlin helper.
 */
package com.lc.base.permissions;

public interface INoCarePermission {

    /**
     * 给子类实现的回调
     */
    void onDoNotCare();

}
