package com.lc.lib.ui.pullrefresh;

/**
 * A pull-to-refresh view as the refresh and page controls drive it.
 */
public interface IPullToRefresh {

    boolean isPullRefreshing();

    void onPullDownRefreshComplete();

    void onPullUpRefreshComplete();

    void setHasMoreData(boolean hasMoreData, boolean showHasMoreData);

    void setLastUpdatedLabel(CharSequence label);

    long getSmoothScrollDuration();
}
