package com.tellaza.rnmodule;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Looks up the module providers through ARouter.
 */
public class ProviderManager {

    public static IApp getAppProvider() {
        return (IApp) ARouter.getInstance().build("/provider/APPProvider").navigation();
    }
}
