/*
 * Links a loading-state control (LCAboveControl) to one of two refresh widgets, an IPullToRefresh
 * or an IRefreshLayout, chosen by which constructor is used. Each constructor tells the parent
 * control whether its widget is already refreshing. It also copies the empty-state message and
 * image when the target is an LCAboveView. dismissLoading ends the widget's refresh and load-more
 * indicators before running the parent logic. onSuccess asks the listener to record a new refresh
 * time and shows it on the pull-to-refresh label after the widget's scroll animation delay.
 */
package com.lc.base.view.control;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.lc.base.ui.LCAboveView;
import com.lc.base.ui.control.LCAboveControl;
import com.lc.btl.lf.view.IRefreshListener;
import com.lc.lib.ui.pullrefresh.IPullToRefresh;
import com.lc.lib.ui.smartrefresh.api.IRefreshLayout;
import com.lc.stl.control.IShowSuccessControl;
import com.lc.stl.http.IResult;
import com.lc.stl.util.ThreadUtil;

/**
 * 下拉刷新扩展控制类
 */
public class LCRefreshControl<T> extends LCAboveControl implements IShowSuccessControl<T> {

    /**
     * Only one of pullToRefresh and refreshLayout is set, depending on the constructor; the other
     * stays null, which is why every use checks both for null.
     */
    protected IPullToRefresh pullToRefresh;
    protected IRefreshListener refreshListener;
    protected IRefreshLayout refreshLayout;

    public LCRefreshControl(ViewGroup targetView, IPullToRefresh pullToRefresh, IRefreshListener refreshListener) {
        // The second argument is true only when a widget was supplied and is currently refreshing;
        // a null widget gives false.
        super(targetView, null != pullToRefresh && pullToRefresh.isPullRefreshing());
        this.pullToRefresh = pullToRefresh;
        this.refreshListener = refreshListener;

        if (null != refreshListener) {
            String lastTimeStr = refreshListener.getLastRefreshTime();
            // The stored time is shown only when the listener returns a non-empty string and a
            // pull-to-refresh widget exists.
            if (!TextUtils.isEmpty(lastTimeStr) && null != pullToRefresh) {
                pullToRefresh.setLastUpdatedLabel(lastTimeStr);
            }
        }

        //若targetView是一个LCAboveView，则使用LCAboveView的control配置
        if (targetView instanceof LCAboveView) {
            // Reuses the empty-state text and image already configured on the LCAboveView's own
            // control, so both controls show the same empty state.
            LCAboveView lcAboveView = (LCAboveView) targetView;
            setEmptyMsg(lcAboveView.getControl().getEmptyMsg());
            setEmptyRes(lcAboveView.getControl().getEmptyRes());
        }
    }
    public LCRefreshControl(ViewGroup targetView, IRefreshLayout refreshLayout, IRefreshListener refreshListener) {
        super(targetView, null != refreshLayout && refreshLayout.isOnRefreshing());
        this.refreshLayout = refreshLayout;
        this.refreshListener = refreshListener;

        //若targetView是一个LCAboveView，则使用LCAboveView的control配置
        if (targetView instanceof LCAboveView) {
            LCAboveView lcAboveView = (LCAboveView) targetView;
            setEmptyMsg(lcAboveView.getControl().getEmptyMsg());
            setEmptyRes(lcAboveView.getControl().getEmptyRes());
        }
    }

    /**
     * Public and non-final, so a subclass can return false to skip the time-label update in
     * onSuccess; here it is always true.
     */
    public boolean needUpdateRefreshTime() {
        return true;
    }

    @Override
    public void dismissLoading() {
        // Both the refresh header and the load-more footer are finished, because either one may
        // have started the loading.
        if (null != refreshLayout) {
            refreshLayout.finishToRefresh();
            refreshLayout.finishToLoadmore();
        }
        if (null != pullToRefresh) {
            // The reset is delayed by the widget's smooth-scroll duration, so it runs after the
            // scroll animation rather than cutting it short.
            ThreadUtil.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pullToRefresh.onPullUpRefreshComplete();
                    pullToRefresh.onPullDownRefreshComplete();
                }
            }, pullToRefresh.getSmoothScrollDuration());
        }
        super.dismissLoading();
    }

    @Override
    public void onSuccess(IResult<T> result) {
        if (null != refreshListener && needUpdateRefreshTime()) {
            // The new time is fetched right away and captured as final for the runnable. The label
            // update uses the same delay as dismissLoading. onSuccess itself does not dismiss
            // loading.
            final String updatedTime = refreshListener.updateRefreshTime();
            if (null != pullToRefresh) {
                ThreadUtil.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        pullToRefresh.setLastUpdatedLabel(updatedTime);
                    }
                }, pullToRefresh.getSmoothScrollDuration());
            }
        }
    }
}
