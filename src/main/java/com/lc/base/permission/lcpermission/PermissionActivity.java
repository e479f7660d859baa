/*
 * Activity base that routes permission callbacks to the APermission registered through
 * setLCPermission. Runtime permission results, and returns whose request code equals
 * APermission.SETTING_CODE, are forwarded to that request, which is destroyed and cleared when the
 * activity is destroyed.
 */
package com.lc.base.permission.lcpermission;

import android.content.Intent;

import androidx.annotation.NonNull;

import com.lc.base.BaseActivity;
import com.lc.base.log.BaseLog;

public abstract class PermissionActivity extends BaseActivity {

    /**
     * Holds at most one request; each setLCPermission call overwrites it.
     */
    public APermission activePermission;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 从系统设置页返回
        if (requestCode == APermission.SETTING_CODE) {
            onSettingResult(requestCode);
        }
    }

    @Override
    public void onDestroy() {
        // Cleared here so later callbacks find null and skip forwarding.
        if (activePermission != null) {
            activePermission.destroy();
            activePermission = null;
        }
        super.onDestroy();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Results are forwarded only when a request and its listener both exist; otherwise only
        // the base handling runs.
        if (activePermission != null && activePermission.getPermissionListener() != null) {
            activePermission.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }


    @Override
    public void onSettingResult(int requestCode) {
        BaseLog.base.d("permission--setting" + requestCode);
        if (activePermission != null) {
            activePermission.onSettingResult(activePermission);
        }
    }

    @Override
    public void setLCPermission(APermission lcPermission) {
        this.activePermission = lcPermission;
    }

}
