/*
 * Static helpers let callers ask any RecyclerView.LayoutManager for the first or last visible
 * adapter position, check whether a list is near its top, or scroll to a position with an offset,
 * without caring which manager type is in use. Each method tests the manager with instanceof,
 * casts it, and calls that type's own API. A staggered grid reports one position per span, so its
 * result is reduced to one value, and getMaxValue picks the largest for the last position. Null or
 * unrecognised managers yield RecyclerView.NO_POSITION, false, or no scroll.
 */
package com.lc.base.helper;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * 描述: 布局管理器方法
 */
public class LayoutManagerHelper {

    /**
     * 获取数组的最大值
     *
     * @param array 要查找的数组
     * @return 最大值
     */
    public static int getMaxValue(int[] array) {
        // The search starts from the first element, so an empty array throws
        // ArrayIndexOutOfBoundsException; for {3, 7, 5} the loop returns 7.
        int maxValue = array[0];
        for (int value : array) {
            if (value > maxValue) {
                maxValue = value;
            }
        }
        return maxValue;
    }

    /**
     * 获取当前RecyclerView的第一个可见Item的位置
     *
     * @param layoutManager LayoutManager
     * @return 位置
     */
    public static int findFirstVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        // GridLayoutManager extends LinearLayoutManager, so the first two branches both reach the
        // same inherited lookup.
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            // The array must hold at least one slot per span or the manager rejects it, which is
            // why it is sized from getSpanCount().
            int[] iPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findFirstVisibleItemPositions(iPositions);
            // Span 0's entry is returned as is: with spans reporting {4, 2} the result is 4.
            return iPositions[0];
        }
        // Reached for null as well as any other manager type, since instanceof is false for null.
        return RecyclerView.NO_POSITION;
    }

    /**
     * 获取当前RecyclerView的最后一个可见Item的位置
     *
     * @param layoutManager LayoutManager
     * @return 位置
     */
    public static int findLastVisibleItemPosition(RecyclerView.LayoutManager layoutManager) {
        if (layoutManager instanceof GridLayoutManager) {
            return ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager staggeredGridLayoutManager = (StaggeredGridLayoutManager) layoutManager;
            //因为StaggeredGridLayoutManager的特殊性可能导致最后显示的item存在多个，所以这里取到的是一个数组
            //得到这个数组后再取到数组中position值最大的那个就是最后显示的position值了
            int[] iPositions = new int[staggeredGridLayoutManager.getSpanCount()];
            staggeredGridLayoutManager.findLastVisibleItemPositions(iPositions);
            // For a three-span grid reporting {10, 12, 11}, this returns 12.
            return getMaxValue(iPositions);
        }
        return RecyclerView.NO_POSITION;
    }

    /**
     * 判断当前Recycler view滚动处于顶部
     *
     * @param layoutManager LayoutManager
     * @return true：在顶部
     */
    public static boolean isTop(RecyclerView.LayoutManager layoutManager) {
        // Staggered grids, null and unknown managers fall through and report false.
        boolean isTop = false;
        if (layoutManager instanceof GridLayoutManager) {
            int firstPosition = ((GridLayoutManager) layoutManager).findFirstVisibleItemPosition();
            // Positions 0 and 1 both count as top, so a list scrolled until item 1 is first
            // visible still reports true; NO_POSITION (-1) from an empty list also gives true.
            isTop = firstPosition <= 1;
        } else if (layoutManager instanceof LinearLayoutManager) {
            int firstPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
            isTop = firstPosition <= 1;
        }
        return isTop;
    }

    /**
     * 滚动到某个位置
     *
     * @param layoutManager LayoutManager
     * @param position      item位置
     * @param offset        偏移距离
     */
    public static void scrollToPositionWithOffset(RecyclerView.LayoutManager layoutManager, int position, int offset) {
        // A null or other manager type leaves the list unscrolled without error.
        if (layoutManager instanceof GridLayoutManager) {
            ((GridLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            ((StaggeredGridLayoutManager) layoutManager).scrollToPositionWithOffset(position, offset);
        }
    }
}
