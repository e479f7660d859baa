package com.lc.lib.ui.smartrefresh.listener;

/**
 * Receives load-more requests, dispatched through RefreshLoadMoreListener by GDRefreshLayout's
 * wrapper.
 */
public interface OnLoadMoreListener {
    /**
     * Callback for when it is time to show more content.
     */
    void onLoadMore();
}
