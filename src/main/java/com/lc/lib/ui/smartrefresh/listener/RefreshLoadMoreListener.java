/*
 * Joins the refresh and load-more callbacks; subclasses must supply onRefresh, and load-more does
 * nothing unless overridden.
 */
package com.lc.lib.ui.smartrefresh.listener;

/**
 * 刷新加载监听
 */
public abstract class RefreshLoadMoreListener implements OnRefreshListener, OnLoadMoreListener {

    @Override
    public void onLoadMore() {}
}
