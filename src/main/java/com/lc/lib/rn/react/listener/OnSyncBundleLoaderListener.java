package com.lc.lib.rn.react.listener;

import com.lc.lib.rn.download.RNConstants;
import com.lc.lib.rn.react.IBundleJsInfo;

public interface OnSyncBundleLoaderListener {
    /**
     * Progress of the bundle sync, in percent.
     */
    void onSyncProgress(int percent);

    /**
     * 同步失败
     * @param type 下载场景
     * @param code 错误码
     * @param msg 错误消息
     */
    void onSyncFail(RNConstants.DownLoadBundleScene type, String code, String msg);

    /**
     * 下载并装载完成
     * @param type 下载场景
     * @param bundleJsInfo IBundleJsInfo
     */
    void onSyncSuccess(RNConstants.DownLoadBundleScene type, IBundleJsInfo bundleJsInfo);
}
