package com.tellaza.common.utils;

import android.Manifest;
import android.content.Context;
import android.os.Build;

import androidx.core.app.NotificationManagerCompat;

/**
 * Permissions by Android version: those that reading and saving photos need, and whether
 * notifications may be shown.
 */
public class PermissionUtils {

    public static String[] getPhotoPermissions() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES, Manifest.permission.READ_MEDIA_VIDEO};
        }
        return new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
    }

    public static boolean hasNoticePermission(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }
}
