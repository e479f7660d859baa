// Stand-in for the SmartRefreshLayout 1.x API (com.scwang.smartrefresh, no longer served): the
// members the project calls, handed on to the served 2.x package (com.scwang.smart.refresh).
package com.scwang.smartrefresh.layout.util;

public class DensityUtil {

    public static int dp2px(float dpValue) {
        return com.scwang.smart.refresh.layout.util.SmartUtil.dp2px(dpValue);
    }
}
