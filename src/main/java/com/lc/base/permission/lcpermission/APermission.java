package com.lc.base.permission.lcpermission;

import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;

import com.lc.base.BaseActivity;
import com.lc.btl.lf.IAct;

/**
 * One runtime-permission request made for a screen: asks the system, and on a refusal offers to ask
 * again or, once the user ticked "don't ask again", to open the app settings (result code 401, which
 * BaseActivity hands back through onSettingResult).
 */
public class APermission {

    public static final int REQUEST_CODE = 400;
    public static final int SETTING_CODE = 401;

    private IAct act;
    private String[] permissions = new String[0];
    private String tipContent;
    private PermissionListener permissionListener;

    private APermission(IAct act) {
        this.act = act;
    }

    public static APermission builder(IAct act) {
        return new APermission(act);
    }

    public APermission setPermissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    public APermission setTipContent(String tipContent) {
        this.tipContent = tipContent;
        return this;
    }

    public APermission callBack(PermissionListener listener) {
        this.permissionListener = listener;
        return this;
    }

    public PermissionListener getPermissionListener() {
        return permissionListener;
    }

    public void request() {
        Activity activity = act == null ? null : act.getActivity();
        if (activity == null || permissionListener == null) {
            return;
        }
        if (PermissionUtil.hasSelfPermissions(activity, permissions)) {
            permissionListener.onPassed();
            return;
        }
        if (activity instanceof BaseActivity) {
            ((BaseActivity<?>) activity).setLCPermission(this);
        }
        ActivityCompat.requestPermissions(activity, permissions, REQUEST_CODE);
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode != REQUEST_CODE || permissionListener == null) {
            return;
        }
        boolean granted = grantResults.length > 0;
        for (int result : grantResults) {
            granted &= result == PackageManager.PERMISSION_GRANTED;
        }
        if (granted) {
            permissionListener.onPassed();
            return;
        }
        Activity activity = act.getActivity();
        boolean neverAskAgain = !PermissionUtil.shouldShowRequestPermissionRationale(activity, permissions);
        // A listener that handles the refusal itself returns true; otherwise the user is offered a way on.
        if (permissionListener.onDenied(neverAskAgain)) {
            return;
        }
        if (neverAskAgain) {
            PermissionDialog.showMissingPermissionNever(activity, SETTING_CODE);
        } else {
            PermissionDialog.showMissingPermissionRetry(activity, tipContent, dialog -> request());
        }
    }

    /** Back from the settings page: the permissions are read again. */
    public void onSettingResult(APermission permission) {
        if (permission.permissionListener == null || permission.act == null) {
            return;
        }
        if (PermissionUtil.hasSelfPermissions(permission.act.getActivity(), permission.permissions)) {
            permission.permissionListener.onPassed();
        } else {
            permission.permissionListener.onDenied(true);
        }
    }

    public void destroy() {
        permissionListener = null;
        act = null;
    }
}
