/*
 * Startup hook for the React Native layer: doInit stores the Application in a static field, passes
 * it to FileCheckAndDownLoad.init, then loads native libraries through SoLoader. It runs
 * synchronously in period 0 at priority 0.
 */
package com.lc.lib.rn.dispatch.init;

import android.app.Application;

import com.facebook.soloader.SoLoader;
import com.lc.lf.api.init.AbstractAppInit;
import com.lc.lib.dispatch.util.Logger;
import com.lc.lib.rn.download.FileCheckAndDownLoad;

/**
 * reactNative初始化
 **/
public class RectNativeInit extends AbstractAppInit {

    /**
     * Null until doInit runs; getApplication reads this same field.
     */
    public static Application application;

    public static Application getApplication() {
        return application;
    }

    @Override
    public boolean doInit(Application application) {
        RectNativeInit.application = application;
        FileCheckAndDownLoad.init(application);
        Logger.instance("lc-").e("RectNativeInit---->doInit");
        SoLoader.init(application, false);
        return true;
    }

    @Override
    public int[] initPeriod() {
        return new int[]{0};
    }

    @Override
    public boolean canAsync() {
        return false;
    }

    @Override
    public int priority() {
        return 0;
    }
}
