/*
 * Paged refresh controller that merges each page result into an IPageAdapter. A load counted as
 * first page clears the adapter, a later pull-up load appends, and the pull views are then told
 * whether more pages exist. Subclasses can trim kept rows with getSubIndex and react through
 * afterLoad, savePage and showHasMoreData. The refresh time is updated only for first-page loads,
 * and each other-error report is passed on with a NetworkNotAvailableException.
 */
package com.lc.base.view.control;

import android.view.ViewGroup;

import com.lc.btl.lf.view.IPageAdapter;
import com.lc.btl.lf.view.IRefreshListener;
import com.lc.lib.ui.pullrefresh.IPullToRefresh;
import com.lc.lib.ui.smartrefresh.api.IRefreshLayout;
import com.lc.stl.exception.NetworkNotAvailableException;
import com.lc.stl.http.IPage;
import com.lc.stl.http.IResult;
import com.lc.stl.util.ThreadUtil;

import java.util.ArrayList;
import java.util.List;

public class LCPageControl<T> extends LCRefreshControl<IPage<T>>
{
    public IPageAdapter<T> pageAdapter;
    public ViewGroup aboveView;

    public LCPageControl(ViewGroup aboveView, IPullToRefresh refresh, IPageAdapter<T> pageAdapter,
            IRefreshListener listener)
    {
        super(aboveView, refresh, listener);
        this.aboveView = aboveView;
        this.pageAdapter = pageAdapter;
    }

    public LCPageControl(ViewGroup aboveView, IRefreshLayout refreshLayout, IPageAdapter<T> pageAdapter,
                         IRefreshListener listener)
    {
        super(aboveView, refreshLayout, listener);
        this.aboveView = aboveView;
        this.pageAdapter = pageAdapter;
    }

    public ViewGroup getAboveview()
    {
        return aboveView;
    }

    @Override
    public boolean isEmpty()
    {
        // Without an adapter the control counts as empty.
        if (pageAdapter != null)
            return pageAdapter.isDataEmpty();
        return true;
    }

    /**
     * 是否从第一页加载
     */
    public boolean isFromFirstPage()
    {
        // With an adapter, every load counts as first page except a pull-up load of further
        // rows into a non-empty adapter, which appends. Pull or refresh state is checked only
        // when there is no adapter, and the result is false when neither pull view is set.
        if (pageAdapter != null)
            return pageAdapter.isDataEmpty() || this.refreshLayout == null
                    || !this.refreshLayout.isOnLoading();
        if (pullToRefresh != null)
            return pullToRefresh.isPullRefreshing();
        if (this.refreshLayout != null)
            return this.refreshLayout.isOnRefreshing();
        return false;
    }

    /*
     * @see com.lc.base.view.control.LCRefreshControl#needUpdateRefreshTime()
     */
    @Override
    public boolean needUpdateRefreshTime()
    {
        return isFromFirstPage();
    }

    @Override
    public void onSuccess(IResult<IPage<T>> rt)
    {
        IPage<T> pageResult = rt.data();
        // 是否操作过第一页
        boolean fromFirst = isFromFirstPage();
        if (fromFirst)
        {
            // Clearing first makes the new page replace old rows; pull-up loading is re-enabled,
            // since a previous last page may have turned it off.
            pageAdapter.clear();
            if (this.refreshLayout != null)
                this.refreshLayout.setPullLoadEnabled(true);
        }
        //是否需要删除部分数据
        int subIndex = getSubIndex();
        // Example: subIndex 9 with 25 rows keeps rows 0 to 9, that is subIndex + 1 rows, before
        // new rows are added; the default of -1 skips this.
        if (subIndex > 0 && pageAdapter != null && pageAdapter.getDataCount() > subIndex)
        {
            //subIndex索引不超出现有数据
            List<T> listSub = new ArrayList<>();
            for(Object obj : pageAdapter.getData().subList(0, subIndex + 1)){
                listSub.add((T)obj);
            }
            pageAdapter.clear();
            pageAdapter.addAll(listSub);
        }
        List<? extends T> list = null;
        if (pageResult != null)
        {
            list = pageResult.getList();
        }
        boolean empty = list == null || list.isEmpty();
        if (!empty)
        {
            pageAdapter.addAll(list);
        }
        int dataCount = pageAdapter.getDataCount();
        // Counted after merging, so an empty page on top of existing rows does not trigger
        // showNoData.
        if (dataCount == 0)
        {
            showNoData();
        }
        if (!empty || fromFirst)// 保持不显示空数据下不刷新
        {
            // Skipped only for an empty pull-up page, so the adapter, savePage and afterLoad are
            // left untouched then.
            pageAdapter.notifyDataSetChanged();
            savePage(dataCount);
            afterLoad();
        }
        // 是否有以后数据
        boolean hasmore = pageResult != null && pageResult.hasNext();
        if (pullToRefresh != null)
        {
            // Delayed by the pull view's smooth-scroll duration before the more-data state is
            // applied.
            ThreadUtil.postDelayed(new Runnable()
            {
                @Override
                public void run()
                {
                    pullToRefresh.setHasMoreData(hasmore, showHasMoreData());
                }
            }, pullToRefresh.getSmoothScrollDuration());
        }
        // 设置下拉可下拉
        if (this.refreshLayout != null)
        {
            // With no next page, load-more is marked finished and pull-up loading turned off.
            this.refreshLayout.setLoadmoreFinish(!hasmore);
           this.refreshLayout.setPullLoadEnabled(hasmore);
        }

        // The parent's success handling runs last, after the adapter already holds the merged
        // rows.
        super.onSuccess(rt);
    }

    @Override
    public void showOtherError(String msg, Object obj)
    {
        // The given object is replaced by a new NetworkNotAvailableException; msg passes through
        // unchanged.
        super.showOtherError(msg, new NetworkNotAvailableException());
    }

    @Override
    public boolean toastWhenNotEmpty()
    {
        return super.toastWhenNotEmpty();
    }

    /**
     * 子类可重载该方法，用于加载成功后的回调处理
     */
    public void afterLoad()
    {
    }

    /**
     * 子类可重载该方法 获取删除部分数据
     */
    public int getSubIndex() {
        return -1;
    }

    /**
     * 子类可重载该方法，用于加载成功后，保存分页处理
     */
    public void savePage(int totalNumber)
    {
    }

    /**
     * 子类可重载该方法，显示是否有更多数据的按钮，是否能点击
     */
    public boolean showHasMoreData() {
        return true;
    }
}
