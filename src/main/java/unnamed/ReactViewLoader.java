package unnamed;

import android.os.Bundle;

import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.RNBaseView;

/**
 * Loads an app into a React view from the bundle found for it.
 */
public final class ReactViewLoader {

    public static void loadReactView(RNBaseView view, IRnApp rnApp, Bundle bundle) {
        IBundleCache cache = BundleCacheHelper.getBundleCache(view.getContext(), rnApp);
        view.loadReactView(rnApp.getAppId(), rnApp.getModuleName(), cache, bundle);
    }
}
