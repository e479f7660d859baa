package com.lc.lib.ui.smartrefresh.listener;

/**
 * Receives refresh requests; takes no layout argument, unlike the wrapped library callback.
 */
public interface OnRefreshListener {
    /**
     * Callback for when it is time for a refresh.
     */
    void onRefresh();
}
