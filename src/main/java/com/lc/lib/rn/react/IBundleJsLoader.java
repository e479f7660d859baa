package com.lc.lib.rn.react;

import com.lc.lib.rn.dispatch.IRnApp;

/**
 * bundle 描述信息 加载器
 */
public interface IBundleJsLoader {
    /**
     * 读取 bundle 描述
     * @throws Exception 加载过程中发生的异常
     */
    IBundleJsInfo load(IRnApp RnApp) throws Exception;
}
