package com.lc.lib.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.lc.lib.ui.adapter.ViewHolder.ViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 多级列表适配器
 */

public abstract class CommonExpandableAdapter<T, F> extends BaseExpandableListAdapter {
    protected Context mContext;
    protected int mGroupLayout;
    protected int mChildLayout;
    /**
     * Created in the constructor and only changed in place, so getData returns the live list.
     */
    protected List<T> list;

    /**
     * 多级列表适配器
     * @param context 上下文
     * @param groupLayout 第一级布局
     * @param childLayout 第二级布局
     */
    public CommonExpandableAdapter(Context context, int groupLayout, int childLayout) {
        mContext = context;
        mGroupLayout = groupLayout;
        mChildLayout = childLayout;
        list=new ArrayList<>();
    }

    /**
     * Appends and ignores null. Nothing here notifies the list view; the caller must.
     */
    public void addData(List<T> list) {
        if (list != null) {
            this.list.addAll(list);
        }
    }

    public void clearData() {
        list.clear();
    }


    @Override
    public F getChild(int groupPosition, int childPosition) {
        List<F> childList = getChildList(groupPosition);
        if (childList == null) {
            return null;
        }
        // A child index outside the group's list throws IndexOutOfBoundsException; a null child
        // list yields null.
        return childList.get(childPosition);
    }

    /**
     * Ids are positions, not tied to the data, which matches hasStableIds returning false.
     */
    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * 第二级（项）View
     * @param groupPosition 第一级索引
     * @param childPosition 第二级索引
     * @param isLastChild 是否最后一项
     * @param view 复用的otherView
     * @param viewGroup ListView
     * @return 第二级View
     */
    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        ViewHolder holder = ViewHolder.getViewHolder(mChildLayout, view, mContext, viewGroup);
        convertChildView(holder, getChild(groupPosition, childPosition), groupPosition, childPosition, isLastChild, viewGroup);
        return holder.getView();
    }

    /**
     * 返回第二级个数
     * @param groupPosition 第一级索引
     */
    @Override
    public int getChildrenCount(int groupPosition) {
        List<F> childList = getChildList(groupPosition);
        if (childList == null) {
            return 0;
        }
        return childList.size();
    }

    /**
     * 由第一级索引(项)获取第二级集合
     * @param groupPosition 第一级索引
     * @return 第二级集合
     */
    public abstract List<F> getChildList(int groupPosition);

    public List<T> getData() {
        return list;
    }

    @Override
    public T getGroup(int groupPosition) {
        // A negative or out-of-range position gives null instead of throwing, and convertGroupView
        // then receives null.
        return list != null && groupPosition >= 0 && groupPosition < list.size() ? list.get(groupPosition) : null;
    }

    @Override
    public int getGroupCount() {
        return list.size();
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }


    /**
     * 第一级（组）View
     * @param groupPosition 第一级索引
     * @param isExpanded 是否展开状态
     * @param view 复用的otherView
     * @param viewGroup ListView
     * @return 第一级View
     */
    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        ViewHolder holder = ViewHolder.getViewHolder(mGroupLayout, view, mContext, viewGroup);
        // Passes the group position and expanded state, which convertGroupView names childPosition
        // and isLastChild.
        convertGroupView(holder, getGroup(groupPosition), groupPosition, isExpanded, viewGroup);
        return holder.getView();
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * 第二级数据绑定
     * @param holder 持有者
     * @param child 对象
     * @param groupPosition 第一级索引
     * @param childPosition 第二级索引
     * @param isLastChild 是否最后一项
     * @param parent ListView
     */
    public abstract void convertChildView(ViewHolder holder, F child, int groupPosition, int childPosition, boolean isLastChild, ViewGroup parent);

    /**
     * 第一级数据绑定
     * @param holder 持有者
     * @param group 对象
     * @param childPosition 第一级索引
     * @param isLastChild 是否展开状态
     * @param parent ListView
     */
    public abstract void convertGroupView(ViewHolder holder, T group, int childPosition, boolean isLastChild, ViewGroup parent);

    /**
     * 更新数据
     * @param list 最新数据
     */
    public void replaceData(List<T> list) {
        // Passing the adapter's own list is skipped: clearing first would empty the argument too,
        // leaving nothing to add back.
        if (list != this.list) {
            clearData();
            addData(list);
        }
    }

    /**
     * 删除数据
     * @param list 数据集合
     */
    public void removeData(List<T> list) {
        // Removes every element equal to one in list. A null argument throws NullPointerException.
        this.list.removeAll(list);
    }

}
