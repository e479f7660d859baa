package unnamed;

import com.lc.lf.api.init.AbstractAppInit;

/**
 * Init state of an AbstractAppInit, as its last doInit left it.
 */
public final class AppInitUtils {
    public static boolean isInitialized(AbstractAppInit init) {
        return init.initialized;
    }
}
