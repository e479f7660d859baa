/*
 * Adapts the third-party SmartRefreshLayout to the project's IRefreshLayout, so callers use one
 * API. Most methods forward to a library call under a new name or a reduced signature, and return
 * this for chaining. Listeners are wrapped: the refresh and load-more callbacks lose the layout
 * argument. State-change callbacks get the library's states translated by mapState into the
 * project's RefreshState. Modes are left to subclasses, since here getRefreshMode returns null and
 * setRefreshMode does nothing.
 */
package com.lc.lib.ui.smartrefresh.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;

import com.lc.lib.ui.smartrefresh.api.IRefreshLayout;
import com.lc.lib.ui.smartrefresh.constant.RefreshMode;
import com.lc.lib.ui.smartrefresh.constant.RefreshState;
import com.lc.lib.ui.smartrefresh.listener.OnStateChangedListener;
import com.lc.lib.ui.smartrefresh.listener.RefreshLoadMoreListener;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.SimpleMultiPurposeListener;

/**
 * 对外统一的下拉刷新类,将SmartRefreshLayout适配为IRefreshLayout
 **/
public class GDRefreshLayout extends SmartRefreshLayout implements IRefreshLayout {
    public GDRefreshLayout(Context context) {
        super(context);
        initDisableContentWhenRefresh(context);
    }

    public GDRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initDisableContentWhenRefresh(context);
    }

    public GDRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDisableContentWhenRefresh(context);
    }


    /**
     * Run by all three constructors, so every instance turns on the library's
     * disable-content-when-refresh flag.
     */
    private void initDisableContentWhenRefresh(Context context) {
        setDisableContentWhenRefresh(true);
    }


    @Override
    public IRefreshLayout setPullRefreshEnabled(boolean enabled) {
        super.setEnableRefresh(enabled);
        return this;
    }

    @Override
    public boolean autoRefreshdelay(int delayedTime) {
        return super.autoRefresh(delayedTime);
    }

    @Override
    public IRefreshLayout setPullLoadEnabled(boolean enabled) {
        super.setEnableFooterFollowWhenLoadFinished(enabled);
        return this;
    }

    @Override
    public IRefreshLayout setScrollLoadEnabled(boolean enabled) {
        super.setEnableLoadmore(enabled);
        return this;
    }

    @Override
    public IRefreshLayout setLoadmoreFinish(boolean finish) {
        super.setLoadmoreFinished(finish);
        return this;
    }

    @Override
    public IRefreshLayout finishToLoadmore() {
        super.finishLoadmore();
        return this;
    }

    @Override
    public IRefreshLayout finishToLoadmore(int delayed) {
        super.finishLoadmore(delayed, true);
        return this;
    }

    @Override
    public IRefreshLayout finishToLoadmore(boolean success) {
        super.finishLoadmore(0, success);
        return this;
    }

    @Override
    public IRefreshLayout finishToLoadmore(int delayed, boolean success) {
        super.finishLoadmore(delayed, success);
        return this;
    }

    @Override
    public boolean startAutoRefresh() {
        return super.autoRefresh();
    }

    @Override
    public IRefreshLayout finishToRefresh() {
        super.finishRefresh();
        return this;
    }

    @Override
    public boolean isOnRefreshing() {
        return super.isRefreshing();
    }

    @Override
    public boolean isOnLoading() {
        return super.isLoading();
    }

    @Override
    public RefreshMode getRefreshMode() {
        return null;
    }

    @Override
    public IRefreshLayout setOnRefreshLoadmoreListener(RefreshLoadMoreListener refreshLoadMoreListener) {
        // A wrapper is installed even for a null listener, and its callbacks then do nothing. Each
        // call replaces the previous wrapper.
        super.setOnRefreshLoadmoreListener(new OnRefreshLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshLayout) {
                if (refreshLoadMoreListener != null) refreshLoadMoreListener.onLoadMore();
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (refreshLoadMoreListener != null) refreshLoadMoreListener.onRefresh();
            }
        });
        return this;
    }

    @Override
    public IRefreshLayout setRefreshMode(RefreshMode refreshMode) {
        return this;
    }

    @Override
    public IRefreshLayout setHeader(RefreshHeader header) {
        super.setRefreshHeader(header);
        return this;
    }

    @Override
    public IRefreshLayout setFooter(RefreshFooter footer) {
        super.setRefreshFooter(footer);
        return this;
    }
    
    @Override
    public IRefreshLayout setOnStateChangedListener(OnStateChangedListener stateChangedListener) {
        // Uses the library's single multi-purpose listener slot. So a later
        // setOnMultiPurposeListener call, such as the one in
        // GDFullRefreshLayout.setPullHeaderListener, replaces this listener, and this call
        // replaces that one.
        super.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onStateChanged(RefreshLayout refreshLayout, com.scwang.smartrefresh.layout.constant.RefreshState oldState, com.scwang.smartrefresh.layout.constant.RefreshState newState) {
                if (stateChangedListener != null)
                    stateChangedListener.onStateChanged(GDRefreshLayout.this, mapState(oldState), mapState(newState));
            }
        });
        return this;
    }
    
    /**
     * Translates each of the 13 listed library states to the project state of the same name.
     */
    public final RefreshState mapState(com.scwang.smartrefresh.layout.constant.RefreshState state) {
        // Any library state not listed below falls through to None; a null state makes the enum
        // switch throw NullPointerException.
        RefreshState refreshState = RefreshState.None;
        switch (state) {
            case None:
                refreshState = RefreshState.None;
                break;
            case PullDownToRefresh:
                refreshState = RefreshState.PullDownToRefresh;
                break;
            case PullUpCanceled:
                refreshState = RefreshState.PullUpCanceled;
                break;
            case PullDownCanceled:
                refreshState = RefreshState.PullDownCanceled;
                break;
            case ReleaseToRefresh:
                refreshState = RefreshState.ReleaseToRefresh;
                break;
            case Refreshing:
                refreshState = RefreshState.Refreshing;
                break;
            case RefreshReleased:
                refreshState = RefreshState.RefreshReleased;
                break;
            case RefreshFinish:
                refreshState = RefreshState.RefreshFinish;
                break;
            
            // The load-side states are mirrored by name in the same way as the pull-down states
            // above.
            case PullToUpLoad:
                refreshState = RefreshState.PullToUpLoad;
                break;
            case ReleaseToLoad:
                refreshState = RefreshState.ReleaseToLoad;
                break;
            case Loading:
                refreshState = RefreshState.Loading;
                break;
            case LoadReleased:
                refreshState = RefreshState.LoadReleased;
                break;
            case LoadFinish:
                refreshState = RefreshState.LoadFinish;
                break;
        }
        return refreshState;
    }
}
