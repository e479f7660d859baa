/*
 * Callback for a permission request: onPassed must be implemented, while onDenied may be
 * overridden and returns false by default.
 */
package com.lc.base.permission.lcpermission;

public abstract class PermissionListener {


    /**
     * 权限未全部通过
     */
    public boolean onDenied(boolean neverAskAgain){
        return false;
    }

    /**
     * 权限全部通过
     */
    public abstract void onPassed();

}
