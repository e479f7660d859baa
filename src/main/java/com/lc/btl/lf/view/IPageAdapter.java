/*
 * Paged list adapter contract: callers append a page with addAll, reset with clear, then call
 * notifyDataSetChanged to redraw the list.
 */
package com.lc.btl.lf.view;

import java.util.Collection;
import java.util.List;

/**
 * 分页Adapter接口
 */
public interface IPageAdapter<T> {

    List<? extends T> getData();

    /**
     * 当前页数据量
     *
     * @return 数据量
     */
    int getDataCount();

    /**
     * 数据是否为空
     *
     * @return 数据是否为空
     */
    boolean isDataEmpty();

    void addAll(Collection<? extends T> data);

    void clear();

    void notifyDataSetChanged();

}
