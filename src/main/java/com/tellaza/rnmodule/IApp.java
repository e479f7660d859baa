package com.tellaza.rnmodule;

import android.content.Context;

/**
 * The app provider: its context and whether the main activity runs.
 */
public interface IApp extends IBaseProvider {

    Context getAppContext();

    boolean mainActivityRunning();

    void setIsMainActivityRunning(boolean isRunning);
}
