package com.lc.lib.ui.smartrefresh.constant;

/**
 * The states of a refresh layout as its listeners are told them (GDRefreshLayout.mapState).
 */
public enum RefreshState {
    None, PullDownToRefresh, PullToUpLoad, PullDownCanceled, PullUpCanceled, ReleaseToRefresh, ReleaseToLoad,
    RefreshReleased, LoadReleased, Refreshing, Loading, RefreshFinish, LoadFinish
}
