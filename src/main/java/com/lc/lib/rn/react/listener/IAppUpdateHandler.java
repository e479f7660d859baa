package com.lc.lib.rn.react.listener;

import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.IBundleJsInfo;

/**
 * 应用内更新策略调度器
 */
public interface IAppUpdateHandler {
    /**
     * 适配方可以在此判断是否需要进行应用升级通知。
     * @param runnerRnApp 应用东西
     * @param newAppJsInfo jsBundle信息
     * @return true = 拦截默认行，不进行自动引擎重载、新应用的加载； false 不拦截，存在新版本自动引擎重载、新应用加载
     */
    boolean onAppUpdate(IRnApp runnerRnApp, IBundleJsInfo newAppJsInfo);
}
