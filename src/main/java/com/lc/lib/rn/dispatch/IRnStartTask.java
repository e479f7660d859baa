/*
 * Contract for a launch task: its activity and parameters, starting it and cancelling it.
 */
package com.lc.lib.rn.dispatch;

import android.app.Activity;

import com.lc.lib.rn.dispatch.protocol.param.StartModuleParams;

public interface IRnStartTask {

    Activity getAct();

    StartModuleParams getParams();

    void start();

    void cancel();
}
