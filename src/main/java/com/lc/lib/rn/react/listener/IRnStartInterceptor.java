/*
 * Callback interface whose one method, onRNStart, receives an IRnStartTask.
 */
package com.lc.lib.rn.react.listener;

import com.lc.lib.rn.dispatch.IRnStartTask;

public interface IRnStartInterceptor {
    public void onRNStart(IRnStartTask rnStartTask);
}
