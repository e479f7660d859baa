/*
 * Callback that receives one string of debug data to act on.
 */
package com.lc.debug.guide.listener;

public interface InvokeListener {
    void doInvoke(String debugData);
}
