/*
 * Base init module that defaults to the main-process period, priority zero and async execution. It
 * routes init through doInit and records success in a public flag.
 */
package com.lc.lf.api.init;

import android.app.Application;

import androidx.annotation.CallSuper;

import unnamed.AppInitUtils;

public abstract class AbstractAppInit implements IAppInit {

    public boolean initialized = false;

    @CallSuper
    public boolean doInit(Application context, int period) {
        return doInit(context);
    }

    @Deprecated
    public boolean doInit(Application context) {
        return true;
    }


    @Override
    public int priority() {
        return 0;
    }

    @Override
    public boolean canAsync() {
        return true;
    }

    /**
     * @return true
     */
    public boolean initOnce() {
        return true;
    }

    @Override
    public final void init(Application context, int period) {
        // With initOnce true, a module already marked initialized is skipped. A false result from
        // doInit leaves the module retryable on the next call.
        if (this.initialized && initOnce()) {
            return;
        }
        this.initialized = doInit(context, period);
    }

    @Override
    public boolean isInit() {
        // Delegates to AppInitUtils rather than reading the initialized field.
        return AppInitUtils.isInitialized(this);
    }

    @Override
    public int[] initPeriod() {
        return IAppInit.DEFAULT_APP_INIT;
    }

    public void setInit(boolean init) {
        this.initialized = init;
    }
}
