/*
 * Callback for a reconnect that succeeded after switching from background to foreground.
 */
package com.lc.lib.mqtt.listener;

public interface BGSwitchReconnectListener {
    /**
     * 后台切换前台重连成功
     */
    void onFBSwitchReconnected();
}
