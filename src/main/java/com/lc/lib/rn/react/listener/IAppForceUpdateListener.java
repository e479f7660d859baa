package com.lc.lib.rn.react.listener;

import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.IBundleJsInfo;

/**
 * 应用强制升级策略监听器
 */
public interface IAppForceUpdateListener {
    /**
     * 策略通知
     * @param runnerRnApp 应用东西
     * @param newAppJsInfo jsBundle信息
     */
    void onAppForceUpdate(IRnApp runnerRnApp, IBundleJsInfo newAppJsInfo);
}
