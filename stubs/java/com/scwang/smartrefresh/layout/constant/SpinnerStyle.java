// Stand-in for the SmartRefreshLayout 1.x API (com.scwang.smartrefresh, no longer served): the
// members the project calls, handed on to the served 2.x package (com.scwang.smart.refresh).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate(com.scwang.smart.refresh.layout.constant.SpinnerStyle.Translate),
    Scale(com.scwang.smart.refresh.layout.constant.SpinnerStyle.Scale),
    FixedBehind(com.scwang.smart.refresh.layout.constant.SpinnerStyle.FixedBehind),
    FixedFront(com.scwang.smart.refresh.layout.constant.SpinnerStyle.FixedFront),
    MatchLayout(com.scwang.smart.refresh.layout.constant.SpinnerStyle.MatchLayout);

    public final com.scwang.smart.refresh.layout.constant.SpinnerStyle kernel;

    SpinnerStyle(com.scwang.smart.refresh.layout.constant.SpinnerStyle kernel) {
        this.kernel = kernel;
    }
}
