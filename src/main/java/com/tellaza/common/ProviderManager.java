package com.tellaza.common;

import com.alibaba.android.arouter.launcher.ARouter;
import com.tellaza.common.messagebean.IPushConfig;

/**
 * Finds the app's services by their ARouter paths.
 */
public class ProviderManager {

    public static IPushConfig getPushConfigProvider() {
        return (IPushConfig) ARouter.getInstance().build("/messageModule/PushConfigProvider").navigation();
    }
}
