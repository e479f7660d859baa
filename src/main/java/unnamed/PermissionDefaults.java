package unnamed;

import com.lc.base.permissions.IPermission;

import java.util.List;

/**
 * What an IPermission callback does where its owner has nothing to add: the callbacks do nothing,
 * and neither the tip dialog nor the settings page is skipped.
 */
public final class PermissionDefaults {

    public static void onAllDenied(IPermission permission) {
    }

    public static void onAlwaysDenied(IPermission permission) {
    }

    public static void onDoNotCare(IPermission permission) {
    }

    public static void onGuide(IPermission permission) {
    }

    public static void onGranted(IPermission permission, List<String> permissions) {
    }

    public static void onDenied(IPermission permission, List<String> permissions) {
    }

    public static boolean skipSettings(IPermission permission) {
        return false;
    }

    public static boolean skipTips(IPermission permission) {
        return false;
    }
}
