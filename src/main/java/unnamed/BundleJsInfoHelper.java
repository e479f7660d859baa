package unnamed;

import android.text.TextUtils;

import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.RNConfigManager;
import com.lc.lib.rn.react.bean.BundleJsInfo;

/**
 * What a plain BundleJsInfo answers for the values it carries no field for: no source type, no
 * language pack, no version, no preloading.
 */
public final class BundleJsInfoHelper {

    public static String getSourceType(BundleJsInfo info) {
        return "";
    }

    public static String getLanguageUrl(BundleJsInfo info) {
        return null;
    }

    public static String getLanguage(BundleJsInfo info) {
        return RNConfigManager.getInstance().getLanguage();
    }

    public static String getVersion(BundleJsInfo info) {
        return "";
    }

    public static boolean preload(BundleJsInfo info) {
        return false;
    }

    public static int preloadPriority(BundleJsInfo info) {
        return 1000;
    }

    /**
     * A bundle is reused by another app when that app's id is not the bundle's own id.
     */
    public static boolean isBundleReuse(BundleJsInfo info, IRnApp app) {
        return app != null && !TextUtils.equals(info.bundleId(), app.getAppId());
    }
}
