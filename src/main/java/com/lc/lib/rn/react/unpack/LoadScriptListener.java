/*
 * Receives a script load's success flag and the bundle path it used.
 */
package com.lc.lib.rn.react.unpack;

public interface LoadScriptListener {
    void onLoadComplete(boolean success, String path);
}
