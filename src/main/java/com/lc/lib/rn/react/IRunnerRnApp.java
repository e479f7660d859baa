package com.lc.lib.rn.react;

import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.base.IRNBaseVersion;

/**
 * 运行中的 RN App
 */
public interface IRunnerRnApp extends IRnApp, IRNBaseVersion {

    /**
     * 更新运行时时间戳
     */
    void updateRunningStamp();

    /**
     * 获取运行时戳
     */
    long getRunningStamp();

    /** 获取 bundle 路径 */
    String getBundlePath();

    /** 获取 bundleId **/
    String bundleId();

    /**
     * 设置bundle 路径
     */
    void setBundlePath(String bundlePath);

    String getHash();

    IBundleCache getBundleCache();
}
