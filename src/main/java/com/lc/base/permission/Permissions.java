package com.lc.base.permission;

import android.Manifest;

/**
 * 权限组：the permission sets the app asks for together.
 */
public interface Permissions {

    /** Needed before the app can run: it reads the phone state (see string_read_phoneState). */
    String[] PERMISSIONS_FIRST = {Manifest.permission.READ_PHONE_STATE};

    /** Taking a photo. */
    String[] PERMISSIONS_CAMERA = {Manifest.permission.CAMERA};
}
