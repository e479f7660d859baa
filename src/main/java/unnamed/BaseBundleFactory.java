package unnamed;

import com.lc.lib.rn.react.RNConfigManager;
import com.lc.lib.rn.react.base.IRNBaseBundle;
import com.lc.lib.rn.react.helper.RnBaseBundleManager;

/**
 * The base bundle registered for an engine version (RNSdk.initUnpacks registers them).
 */
public final class BaseBundleFactory {

    public static IRNBaseBundle create(String baseVersion) {
        IRNBaseBundle bundle = RNConfigManager.getInstance().getBaseBundle(baseVersion);
        return bundle != null ? bundle : RnBaseBundleManager.getBaseBundle(baseVersion);
    }
}
