/*
 * Single-method callback invoked with the dialog whose retry button was pressed.
 */
package com.lc.base.permission.lcpermission;

import com.lc.btl.lf.view.IDialog;

public interface PermissionRetryCallBack {
    void onClick(IDialog view);
}
