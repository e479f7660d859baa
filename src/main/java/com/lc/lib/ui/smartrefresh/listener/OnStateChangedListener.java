/*
 * Receives each state change with the layout and both the old and new states, given as the
 * project's RefreshState.
 */
package com.lc.lib.ui.smartrefresh.listener;

import com.lc.lib.ui.smartrefresh.api.IRefreshLayout;
import com.lc.lib.ui.smartrefresh.constant.RefreshState;

public interface OnStateChangedListener {
    void onStateChanged(IRefreshLayout refreshLayout, RefreshState oldState, RefreshState newState);
}
