package com.lc.lib.rn.react;

import com.lc.lib.rn.dispatch.IRnApp;

import java.util.Collection;
import java.util.Map;

/**
 * bundle 描述信息 加载器 批量
 */
public interface IMultiBundleJsLoader {

    /**
     * 读取 bundle 描述
     * @throws Exception 加载过程中发生的异常
     */
    Map<IRnApp, IBundleJsInfo> load(Collection<IRnApp> appList) throws Exception;
}
