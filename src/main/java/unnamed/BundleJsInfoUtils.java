package unnamed;

import android.text.TextUtils;

import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.RNConfigManager;
import com.tellaza.rnmodule.react.entity.RnInfo;

/**
 * The values of a server's bundle description (RnInfo) that it carries no field for.
 */
public final class BundleJsInfoUtils {

    public static String getLanguage(RnInfo info) {
        return RNConfigManager.getInstance().getLanguage();
    }

    /**
     * The bundle serves another app when that app's id is not the module of this description.
     */
    public static boolean isBundleReuse(RnInfo info, IRnApp app) {
        return app != null && !TextUtils.equals(info.getAppId(), app.getAppId());
    }

    public static boolean preload(RnInfo info) {
        return false;
    }

    public static int preloadPriority(RnInfo info) {
        return 1000;
    }
}
