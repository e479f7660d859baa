package com.lc.lib.rn.react.listener;

import android.app.Activity;

import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.IBundleJsInfo;

/**
 * 强制更新回调
 */
public interface IRnForceUpgradeHandler {
    /**
     * 引擎加载或更新强制更新阻断调起界面，并需要在准备完成时调用{@link IRnDownloadController#retryDownloadBundle()}、{@link IRnDownloadController#exitDownloadBundle()} 对下载过程控制
     * @param activity 当前activity
     * @param runnerRnApp 要更新的应用
     * @param bundleJsInfo 下载包信息
     * @param iDownloadController 下载控制器
     */
    public void onRnForceUpgradeStart(Activity activity, IRnApp runnerRnApp, IBundleJsInfo bundleJsInfo, IRnDownloadController iDownloadController);

    /**
     * Download progress of the bundle for the app being upgraded.
     */
    public void onBundleDownloadProgress(IRnApp runnerRnApp, int rate);

    public void onBundleSuccess(IBundleCache bundleCache);

    /**
     * Download failure, with both code and message given as strings.
     */
    public void onBundleFail(String code, String msg);
}
