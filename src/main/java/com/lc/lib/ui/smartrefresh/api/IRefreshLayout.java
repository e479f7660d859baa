/*
 * Every setter and finish call returns the same interface, so calls chain. The two auto-refresh
 * calls report their outcome as a boolean, and isOnRefreshing, isOnLoading and getRefreshMode
 * expose the current state.
 */
package com.lc.lib.ui.smartrefresh.api;

import com.lc.lib.ui.smartrefresh.constant.RefreshMode;
import com.lc.lib.ui.smartrefresh.listener.OnStateChangedListener;
import com.lc.lib.ui.smartrefresh.listener.RefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;

/**
 * The refresh layout as the screens and the refresh and page controls use it (GDRefreshLayout).
 */
public interface IRefreshLayout {

    IRefreshLayout setPullRefreshEnabled(boolean enabled);

    IRefreshLayout setPullLoadEnabled(boolean enabled);

    IRefreshLayout setScrollLoadEnabled(boolean enabled);

    IRefreshLayout setLoadmoreFinish(boolean finish);

    IRefreshLayout finishToLoadmore();

    IRefreshLayout finishToLoadmore(int delayed);

    IRefreshLayout finishToLoadmore(boolean success);

    IRefreshLayout finishToLoadmore(int delayed, boolean success);

    IRefreshLayout finishToRefresh();

    boolean autoRefreshdelay(int delayedTime);

    boolean startAutoRefresh();

    boolean isOnRefreshing();

    boolean isOnLoading();

    RefreshMode getRefreshMode();

    /**
     * Pairs with getRefreshMode, and RefreshMode has only Normal and Full.
     */
    IRefreshLayout setRefreshMode(RefreshMode refreshMode);

    IRefreshLayout setOnRefreshLoadmoreListener(RefreshLoadMoreListener refreshLoadMoreListener);

    IRefreshLayout setOnStateChangedListener(OnStateChangedListener stateChangedListener);

    /**
     * Takes SmartRefreshLayout's own RefreshHeader and RefreshFooter types, so a header or footer
     * built for that library can be passed in directly.
     */
    IRefreshLayout setHeader(RefreshHeader header);

    IRefreshLayout setFooter(RefreshFooter footer);
}
