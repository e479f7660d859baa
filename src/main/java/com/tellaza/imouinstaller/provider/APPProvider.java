/*
 * Registered with ARouter under a fixed path, this provider lets other modules reach the
 * application context and the main-activity running flag through IApp. getAppContext returns null
 * until init stores a context.
 */
package com.tellaza.imouinstaller.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.tellaza.rnmodule.IApp;
import com.mm.android.messagemodule.provider.BaseProvider;

@Route(path = "/provider/APPProvider")
public class APPProvider extends BaseProvider implements IApp {

    public Context appContext;
    /**
     * Starts false and changes only through setIsMainActivityRunning.
     */
    public boolean mainActivityRunningState = false;

    @Override
    public Context getAppContext() {
        return appContext;
    }

    @Override
    public void init(Context context) {
        appContext = context;
    }

    @Override
    public boolean mainActivityRunning() {
        return mainActivityRunningState;
    }

    @Override
    public void setIsMainActivityRunning(boolean isRunning) {
        mainActivityRunningState = isRunning;
    }
}
