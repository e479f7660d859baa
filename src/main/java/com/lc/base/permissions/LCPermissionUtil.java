/*
 * Java-facing bridge over the Kotlin permission helpers in LCPermissionUtilKt, plus a static
 * registry of tip texts keyed by permission string. Each request method turns a nullable Java
 * callback interface into the Kotlin lambdas the helper expects. A caller with a null callback
 * still starts the request but hears nothing back. The Activity and Fragment overloads forward
 * unchanged, and the Context overload can only check permissions.
 */
package com.lc.base.permissions;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * 对kotlin的工具和适配版安卓13的工具进行一个扩展
 */
public class LCPermissionUtil {

    /**
     * Media permissions added in Android 13, written as plain strings; VERSION_33 is the matching
     * API level for version checks.
     */
    public static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";
    public static final String READ_MEDIA_VIDEO = "android.permission.READ_MEDIA_VIDEO";
    public static final String READ_MEDIA_AUDIO = "android.permission.READ_MEDIA_AUDIO";
    public static final int VERSION_33 = Build.VERSION_CODES.TIRAMISU;

    /**
     * Shared by all callers and kept for the life of the process; a later add for the same key
     * replaces the earlier text.
     */
    public static Map<String, String> tipContents = new HashMap<>();

    /**
     * 注册权限申请弹窗提示文案
     */
    public static void addTipContent(@NonNull String action, @NonNull String tipContent) {
        // A null or empty key or text is dropped silently, so this method never stores an empty
        // entry.
        if (TextUtils.isEmpty(action) || TextUtils.isEmpty(tipContent)) {
            return;
        }
        tipContents.put(action, tipContent);
    }

    /**
     * 根据权限获取对应的申请弹窗的文案
     */
    public static String getTipContent(@NonNull String permission) {
        // Returns null when nothing was registered. After addTipContent(READ_MEDIA_IMAGES, text),
        // getTipContent(READ_MEDIA_IMAGES) gives that text, while READ_MEDIA_VIDEO gives null.
        return tipContents.get(permission);
    }

    /**
     * 判断是否有所有的权限
     */
    public static boolean hasPermission(@NonNull FragmentActivity activity, @NonNull String[] permissions) {
        return com.lc.base.permissions.LCPermissionUtilKt.hasPermission(activity, permissions);
    }

    /**
     * 发起权限申请
     */
    public static void lcEasyPermissions(@NonNull FragmentActivity activity, @NonNull String[] permissions, @Nullable IEasyPermission callBack) {
        // The Kotlin side takes a no-argument function returning Unit, so the Java lambda must
        // return null; the null check lets callers pass no callback.
        com.lc.base.permissions.LCPermissionUtilKt.lcEasyPermissions(activity, permissions, () -> {
            if (callBack != null) {
                callBack.onAllGranted();
            }
            return null;
        });
    }

    /**
     * 发起权限申请
     */
    public static void lcNoCarePermissions(@NonNull FragmentActivity activity, @NonNull String[] permissions, @Nullable INoCarePermission callBack) {
        // Same bridging as lcEasyPermissions, but onDoNotCare is the method invoked.
        com.lc.base.permissions.LCPermissionUtilKt.lcNoCarePermissions(activity, permissions, () -> {
            if (callBack != null) {
                callBack.onDoNotCare();
            }
            return null;
        });
    }

    /**
     * 发起权限申请
     */
    public static void lcRequestPermissions(@NonNull FragmentActivity activity, @NonNull String[] permissions, @Nullable IPermission callBack) {
        // The lambda sets up the helper's builder. Option values are read from callBack once, when
        // the builder runs, and each result hook forwards to the matching IPermission method. With
        // a null callBack, tips and settings are not skipped, the tip text is null and every hook
        // does nothing.
        com.lc.base.permissions.LCPermissionUtilKt.lcRequestPermissions(activity, permissions, dsl -> {
            dsl.skipTips(callBack != null && callBack.skipTips());
            dsl.skipSetting(callBack != null && callBack.skipSettings());
            dsl.tipContent(callBack != null ? callBack.tipContent() : null);
            // The granted and denied hooks receive permission lists from the helper and pass them
            // through unchanged.
            dsl.onGranted(granted -> {
                if (callBack != null) {
                    callBack.onGranted(granted);
                }
                return null;
            });
            dsl.onDenied(denied -> {
                if (callBack != null) {
                    callBack.onDenied(denied);
                }
                return null;
            });
            dsl.onAllGranted(() -> {
                if (callBack != null) {
                    callBack.onAllGranted();
                }
                return null;
            });
            dsl.onAllDenied(() -> {
                if (callBack != null) {
                    callBack.onAllDenied();
                }
                return null;
            });
            dsl.onDoNotCare(() -> {
                if (callBack != null) {
                    callBack.onDoNotCare();
                }
                return null;
            });
            // The outer block also returns Unit to Kotlin, so it must return null too.
            return null;
        });
    }

    /**
     * 判断是否有所有的权限
     */
    public static boolean hasPermission(@NonNull Fragment fragment, @NonNull String[] permissions) {
        // Fragment variant with the same forwarding as the activity overload.
        return com.lc.base.permissions.LCPermissionUtilKt.hasPermission(fragment, permissions);
    }

    /**
     * 发起权限申请
     */
    public static void lcEasyPermissions(@NonNull Fragment fragment, @NonNull String[] permissions, @Nullable IEasyPermission callBack) {
        // Mirrors the activity version of lcEasyPermissions, with a fragment as host.
        com.lc.base.permissions.LCPermissionUtilKt.lcEasyPermissions(fragment, permissions, () -> {
            if (callBack != null) {
                callBack.onAllGranted();
            }
            return null;
        });
    }

    /**
     * 发起权限申请
     */
    public static void lcNoCarePermissions(@NonNull Fragment fragment, @NonNull String[] permissions, @Nullable INoCarePermission callBack) {
        // Mirrors the activity version of lcNoCarePermissions.
        com.lc.base.permissions.LCPermissionUtilKt.lcNoCarePermissions(fragment, permissions, () -> {
            if (callBack != null) {
                callBack.onDoNotCare();
            }
            return null;
        });
    }

    /**
     * 发起权限申请
     */
    public static void lcRequestPermissions(@NonNull Fragment fragment, @NonNull String[] permissions, @Nullable IPermission callBack) {
        // Builder setup identical to the activity overload above; a change to one needs the same
        // change in the other.
        com.lc.base.permissions.LCPermissionUtilKt.lcRequestPermissions(fragment, permissions, dsl -> {
            dsl.skipTips(callBack != null && callBack.skipTips());
            dsl.skipSetting(callBack != null && callBack.skipSettings());
            dsl.tipContent(callBack != null ? callBack.tipContent() : null);
            dsl.onGranted(granted -> {
                if (callBack != null) {
                    callBack.onGranted(granted);
                }
                return null;
            });
            dsl.onDenied(denied -> {
                if (callBack != null) {
                    callBack.onDenied(denied);
                }
                return null;
            });
            dsl.onAllGranted(() -> {
                if (callBack != null) {
                    callBack.onAllGranted();
                }
                return null;
            });
            dsl.onAllDenied(() -> {
                if (callBack != null) {
                    callBack.onAllDenied();
                }
                return null;
            });
            dsl.onDoNotCare(() -> {
                if (callBack != null) {
                    callBack.onDoNotCare();
                }
                return null;
            });
            return null;
        });
    }

    /**
     * 判断是否有所有的权限
     */
    public static boolean hasPermission(@NonNull Context context, @NonNull String[] permissions) {
        // Only the check takes a plain Context; requests need an activity or fragment host.
        return com.lc.base.permissions.LCPermissionUtilKt.hasPermission(context, permissions);
    }

}
