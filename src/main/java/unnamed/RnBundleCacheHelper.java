/*
 * Rebuilds a bundle cache record from the values a running app carries.
 */
package unnamed;

import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.react.bean.RNBundleCache;
import com.lc.lib.rn.react.bean.RnRunningApp;

/**
 * The bundle a running app was started from.
 */
public final class RnBundleCacheHelper {

    /**
     * The bundle id and the base version are set after construction, because the constructor takes
     * only the other six values.
     */
    public static IBundleCache getBundleCache(RnRunningApp app) {
        RNBundleCache cache = new RNBundleCache(app.getAppId(), app.getBundlePath(), app.getGrayFlag(),
            app.getBundleVersion(), app.getHash(), app.isUnpack());
        cache.setBundleId(app.getBundleId());
        cache.setBaseVersion(app.getBaseVersion());
        return cache;
    }
}
