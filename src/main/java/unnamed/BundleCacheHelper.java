package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.download.RNCacheHelper;
import com.lc.lib.rn.react.RNConfigManager;

import java.io.File;

/**
 * Where an app's bundle is found: the downloaded bundle recorded for it (under its uniId), else
 * the bundle packed in the assets; and the identity and availability of a cached bundle.
 */
public final class BundleCacheHelper {
    private static final String ASSETS = "assets://";

    /**
     * The uniId of a cached bundle, built as an app's is: app id, then gray flag.
     */
    public static String getUniId(IBundleCache cache) {
        String grayFlag = cache.getGrayFlag();
        return cache.getAppId() + (grayFlag == null ? "" : grayFlag);
    }

    /**
     * A bundle is available when it has a path that is an asset or a file on disk.
     */
    public static boolean isAvailable(IBundleCache cache) {
        String path = cache.getBundlePath();
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        return path.startsWith(ASSETS) || new File(path).exists();
    }

    /**
     * Available for an app when it is available and is that app's bundle.
     */
    public static boolean isAvailableForApp(IBundleCache cache, IRnApp app) {
        return app != null && isAvailable(cache) && TextUtils.equals(cache.getAppId(), app.getAppId());
    }

    /**
     * The bundle to run an app from: the downloaded one when available for it, else the asset one.
     */
    public static IBundleCache getBundleCache(Context context, IRnApp app) {
        if (app == null) {
            return null;
        }
        IBundleCache downloaded = RNCacheHelper.getBundleSpKey(app.getUniId(), context);
        if (downloaded != null && downloaded.available(app)) {
            return downloaded;
        }
        return RNConfigManager.getInstance().getAssetBundle(app);
    }

    public static IBundleCache getCache(Context context, IRnApp app) {
        return getBundleCache(context, app);
    }

    public static IBundleCache getCachedBundle(Context context, IRnApp app) {
        return getBundleCache(context, app);
    }

    /**
     * The bundle recorded before a new download, whether or not it is still usable.
     */
    public static IBundleCache getOldCache(Context context, IRnApp app) {
        IBundleCache downloaded = RNCacheHelper.getBundleSpKey(app.getUniId(), context);
        return downloaded != null ? downloaded : RNConfigManager.getInstance().getAssetBundle(app);
    }

    /**
     * The old bundle a patch applies to: the recorded download, when its file is still on disk.
     */
    public static IBundleCache getPatchCache(Context context, IRnApp app) {
        IBundleCache downloaded = RNCacheHelper.getBundleSpKey(app.getUniId(), context);
        if (downloaded == null || TextUtils.isEmpty(downloaded.getBundlePath()) || !new File(downloaded.getBundlePath()).exists()) {
            return null;
        }
        return downloaded;
    }
}
