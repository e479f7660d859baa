package com.lc.lib.rn.react.listener;

/**
 * 下载控制器
 */
public interface IRnDownloadController {
    /**
     * 重试下载bundle
     */
    void retryDownloadBundle();

    /**
     * 退出下载bundle
     */
    void exitDownloadBundle();
}
