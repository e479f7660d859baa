// Stand-in for the SmartRefreshLayout 1.x API (com.scwang.smartrefresh, no longer served): the
// members the project calls, handed on to the served 2.x package (com.scwang.smart.refresh).
package com.scwang.smartrefresh.layout.constant;

public enum RefreshState {
    None, PullDownToRefresh, PullToUpLoad, PullDownCanceled, PullUpCanceled, ReleaseToRefresh, ReleaseToLoad,
    ReleaseToTwoLevel, TwoLevelReleased, RefreshReleased, LoadReleased, Refreshing, Loading, TwoLevel,
    RefreshFinish, LoadFinish, TwoLevelFinish;

    /** The 1.x state of a 2.x state: the same name, but for the one that 2.x renamed. */
    public static RefreshState from(com.scwang.smart.refresh.layout.constant.RefreshState state) {
        return state == com.scwang.smart.refresh.layout.constant.RefreshState.PullUpToLoad ? PullToUpLoad : valueOf(state.name());
    }

    public com.scwang.smart.refresh.layout.constant.RefreshState toKernel() {
        return this == PullToUpLoad ? com.scwang.smart.refresh.layout.constant.RefreshState.PullUpToLoad
                : com.scwang.smart.refresh.layout.constant.RefreshState.valueOf(name());
    }
}
