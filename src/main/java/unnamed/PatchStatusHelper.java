package unnamed;

import com.lc.lib.rn.buried.PatchTracker;
import com.lc.lib.rn.react.RNConfigManager;

/**
 * Whether patch updates were on for a download: 1 when enabled, else 0.
 */
public final class PatchStatusHelper {

    public static int patchEnable(PatchTracker tracker) {
        return RNConfigManager.getInstance().isPatchEnable() ? 1 : 0;
    }
}
