/*
 * Static entry points for permissions: one checks the fixed PERMISSIONS_FIRST set against an
 * activity, and two build an APermission for an IAct, set the permissions and listener, and start
 * the request.
 */
package com.lc.base.permission;

import android.app.Activity;

import com.lc.base.permission.lcpermission.APermission;
import com.lc.base.permission.lcpermission.PermissionListener;
import com.lc.base.permission.lcpermission.PermissionUtil;
import com.lc.btl.lf.IAct;

public class PermissionHelper {

    public static boolean hasMustPermission(Activity activity) {
        // The result depends only on the activity's current grants for the PERMISSIONS_FIRST
        // array, as reported by PermissionUtil.
        return PermissionUtil.hasSelfPermissions(activity, Permissions.PERMISSIONS_FIRST);
    }

    public static void requestPermissions(IAct act, String[] permissions, PermissionListener listener) {
        APermission.builder(act)
                .setPermissions(permissions)
                .callBack(listener)
                .request();
    }

    /**
     * Same chain as the three-argument form, with content set as the tip content before request is
     * called.
     */
    public static void requestPermissions(IAct act, String[] permissions, String content, PermissionListener listener) {
        APermission.builder(act)
                .setPermissions(permissions)
                .setTipContent(content)
                .callBack(listener)
                .request();

    }


}
