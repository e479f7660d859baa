package com.lc.lib.mqtt.listener;

/**
 * Receives app foreground changes; true means foreground.
 */
public interface OnAppForegroundChangedListener {
    /**
     * app在前后台切换了
     *
     * @param foreground 是否在前台
     */
    void onAppForegroundChanged(boolean foreground);
}
