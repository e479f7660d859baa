/*
 * Page result holding one list of items and a more-pages flag; the factories fill both, and the
 * several getters and setters with differing names all read or write the same hasMore field.
 */
package com.lc.base.ui.control;

import com.lc.stl.http.IPage;

import java.util.List;

/**
 * 分页数据
 */
public class PagedList<T> implements IPage<T>
{
    public boolean hasMore;

    public List<T> list;

    static public <T> PagedList<T> makePagedList(boolean hasmore)
    {
        // Leaves list null, so getList returns null until setList is called.
        PagedList<T> plist = new PagedList<>();
        plist.hasMore = hasmore;
        return plist;
    }

    static public <T> PagedList<T> makePagedList(List<T> items, boolean hasmore)
    {
        PagedList<T> plist = new PagedList<>();
        plist.list = items;
        plist.hasMore = hasmore;
        return plist;
    }

    @Override
    public List<T> getList()
    {
        return list;
    }

    @Override
    public boolean hasNext()
    {
        // The next-page check reads hasMore, e.g. true after makePagedList(items, true).
        return hasMore;
    }

    public boolean isHasMore()
    {
        return hasMore;
    }

    public boolean ishasMore()
    {
        return hasMore;
    }

    public void setHasMore(boolean hasMore)
    {
        this.hasMore = hasMore;
    }

    public void setList(List<T> list)
    {
        this.list = list;
    }

    public void sethasMore(boolean hasmore)
    {
        this.hasMore = hasmore;
    }
}
