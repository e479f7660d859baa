/*
 * Shared base for ModeController implementations: holds the pull list, its header and that
 * header's refresh view, tracks the active mode as an int, and reads positions from the header's
 * current layout.
 */
package com.lc.lib.ui.cardrefresh;

import android.view.View;

public abstract class AbstractModeController implements ModeController {
    public View refreshView;
    public PullRecycleView recycleView;
    public PullHeaderView headerView;
    public int mode;//当前生效的模式
    public PullStaggeredGridLayoutManager layoutManager;

    public AbstractModeController(PullRecycleView recycleView) {
        this.recycleView = recycleView;
    }

    @Override
    public int offset() {
        return 0;
    }

    @Override
    public int cursor() {
        return headerView.getBottom();
    }

    @Override
    public boolean overHeader() {
        return getLayoutManager().findFirstVisibleItemPosition() == -1;
    }

    public int getHeaderHeight() {
        return headerView.getHeight();
    }

    public boolean isMode(int mode) {
        return this.mode == mode;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public void setHeaderView(PullHeaderView headerView) {
        // cursor() and getHeaderHeight() dereference headerView, so this must run first; the
        // refresh view is read once here.
        this.headerView = headerView;
        this.refreshView = headerView.getRefreshView();
    }

    public PullStaggeredGridLayoutManager getLayoutManager() {
        // Fetched lazily and cached; the cast requires the list to use
        // PullStaggeredGridLayoutManager, otherwise it throws ClassCastException.
        if (layoutManager == null) {
            layoutManager = (PullStaggeredGridLayoutManager) recycleView.getLayoutManager();
        }
        return layoutManager;
    }

}
