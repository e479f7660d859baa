/*
 * Looks up the ICivilClientProvider through ARouter on first use and hands out its clients or its
 * UA manager. The provider is cached in a static field once a lookup returns non-null. If the
 * route yields null, both getters return null and the lookup runs again on the next call.
 */
package com.lc.lib.http.client;

import com.alibaba.android.arouter.launcher.ARouter;
import com.lc.lib.http.constant.RouterPath;
import com.lc.lib.http.http.ICivilClient;
import com.lc.lib.http.provider.ICivilClientProvider;
import com.lc.lib.http.ua.IUAManager;

public class ClientManager {

    public static ICivilClientProvider provider;

    public static ICivilClient getClient() {
        return getClient(false);
    }

    public static ICivilClient getClient(boolean isAuth) {
        if (provider == null) {
            provider = (ICivilClientProvider) ARouter.getInstance().build(RouterPath.PROVIDER_CIVIL_CLIENT).navigation();
        }
        if (provider != null) {
            if (isAuth) {
                // true asks the provider for an authenticated client instead of the shared one.
                return provider.instance(true);
            } else {
                return provider.instance();
            }
        }
        return null;
    }

    public static IUAManager getUAManager() {
        if (provider == null) {
            provider = (ICivilClientProvider) ARouter.getInstance().build(RouterPath.PROVIDER_CIVIL_CLIENT).navigation();
        }
        if (provider != null) {
            return provider.getUaManager();
        }
        return null;
    }
}
