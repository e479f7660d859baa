// Stand-in for the SmartRefreshLayout 1.x API (com.scwang.smartrefresh, no longer served): the
// members the project calls, handed on to the served 2.x package (com.scwang.smart.refresh).
// The 1.x layout is the 2.x layout with the 1.x names; its 1.x headers, footers and listeners are
// wrapped for the 2.x kernel, and the fields that 1.x subclasses read are kept here.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;

import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.listener.OnMultiPurposeListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadmoreListener;

/**
 * Each 1.x setter calls its 2.x counterpart and returns this layout, and the installed 2.x
 * listeners call the 1.x ones with this layout. A null listener clears both 2.x sides. A notified
 * move to refreshing sets mHeaderExtendHeight from header height and max drag rate (100 at rate
 * 2.5 gives 150), then stamps mLastRefreshingTime.
 */
public class SmartRefreshLayout extends com.scwang.smart.refresh.layout.SmartRefreshLayout implements RefreshLayout {

    protected long mLastRefreshingTime;
    protected int mHeaderExtendHeight;
    protected RefreshHeader mRefreshHeader;
    protected OnRefreshListener mRefreshListener;
    protected OnMultiPurposeListener mOnMultiPurposeListener;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is dropped here, so a style given through it is not applied, unlike 1.x,
        // which passes it on to the view.
        super(context, attrs);
    }

    public SmartRefreshLayout setEnableFooterFollowWhenLoadFinished(boolean enabled) {
        super.setEnableFooterFollowWhenNoMoreData(enabled);
        return this;
    }

    public SmartRefreshLayout setEnableLoadmore(boolean enabled) {
        super.setEnableLoadMore(enabled);
        return this;
    }

    public SmartRefreshLayout setLoadmoreFinished(boolean finished) {
        super.setNoMoreData(finished);
        return this;
    }

    public SmartRefreshLayout finishLoadmore() {
        super.finishLoadMore();
        return this;
    }

    public SmartRefreshLayout finishLoadmore(int delayed, boolean success) {
        super.finishLoadMore(delayed, success, false);
        return this;
    }

    @Override
    public SmartRefreshLayout setHeaderHeightPx(int heightPx) {
        super.setHeaderHeightPx(heightPx);
        return this;
    }

    public SmartRefreshLayout setRefreshHeader(RefreshHeader header) {
        mRefreshHeader = header;
        super.setRefreshHeader(new ComponentBridge.Header(this, header));
        return this;
    }

    public SmartRefreshLayout setRefreshFooter(RefreshFooter footer) {
        super.setRefreshFooter(new ComponentBridge.Footer(this, footer));
        return this;
    }

    public SmartRefreshLayout setOnRefreshLoadmoreListener(final OnRefreshLoadmoreListener listener) {
        mRefreshListener = listener;
        super.setOnRefreshListener(listener == null ? null : layout -> listener.onRefresh(this));
        super.setOnLoadMoreListener(listener == null ? null : layout -> listener.onLoadmore(this));
        return this;
    }

    public SmartRefreshLayout setOnMultiPurposeListener(final OnMultiPurposeListener listener) {
        mOnMultiPurposeListener = listener;
        super.setOnMultiListener(listener == null ? null : new com.scwang.smart.refresh.layout.simple.SimpleMultiListener() {
            @Override
            public void onHeaderMoving(com.scwang.smart.refresh.layout.api.RefreshHeader header, boolean isDragging, float percent, int offset, int headerHeight, int maxDragHeight) {
                if (isDragging) {
                    listener.onHeaderPulling(mRefreshHeader, percent, offset, headerHeight, maxDragHeight - headerHeight);
                }
            }

            @Override
            public void onHeaderStartAnimator(com.scwang.smart.refresh.layout.api.RefreshHeader header, int headerHeight, int maxDragHeight) {
                listener.onHeaderStartAnimator(mRefreshHeader, headerHeight, maxDragHeight - headerHeight);
            }

            @Override
            public void onRefresh(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout) {
                listener.onRefresh(SmartRefreshLayout.this);
            }

            @Override
            public void onStateChanged(com.scwang.smart.refresh.layout.api.RefreshLayout refreshLayout,
                                       com.scwang.smart.refresh.layout.constant.RefreshState oldState,
                                       com.scwang.smart.refresh.layout.constant.RefreshState newState) {
                listener.onStateChanged(SmartRefreshLayout.this, RefreshState.from(oldState), RefreshState.from(newState));
            }
        });
        return this;
    }

    /** The kernel enters the refreshing state through the 1.x hook, which 1.x subclasses override. */
    @Override
    protected void setStateRefreshing(boolean notify) {
        if (!notify) {
            super.setStateRefreshing(false);
            return;
        }
        mHeaderExtendHeight = (int) (mHeaderHeight * (mHeaderMaxDragRate - 1));
        setStateRefresing();
    }

    protected void setStateRefresing() {
        mLastRefreshingTime = System.currentTimeMillis();
        super.setStateRefreshing(true);
    }

    protected void notifyStateChanged(RefreshState state) {
        super.notifyStateChanged(state.toKernel());
    }

    protected ValueAnimator animSpinner(int endSpinner) {
        return super.animSpinner(endSpinner, 0, mReboundInterpolator, mReboundDuration);
    }
}
