/*
 * Describes a bundle entry known on the device: its file path, hash, version, preload settings and
 * whether it is available. Entries are Serializable.
 */
package com.lc.lib.rn.cache;

import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.base.IRNBaseVersion;

import java.io.Serializable;

public interface IBundleCache extends Serializable, IRNBaseVersion {
    /**
     * bundle包的key，一个业务可以同时加载多个包
     */
    String bundleId();

    /**
     * 获取app id
     */
    String getAppId();

    /**
     * RNBundleChecker treats an empty path as unusable even when the version is new enough.
     */
    String getBundlePath();

    String getBundleHash();

    /**
     * RN应用固定标识
     */
    String getUniId();

    /**
     * APP的版本号
     */
    String getVersion();

    /**
     * 是否需要解压zip文件
     */
    boolean isUnpack();

    /**
     * 是否可以预加载
     */
    boolean preload();

    /**
     * 预加载的优先级
     */
    int preloadPriority();

    /**
     * Availability can be checked for a given app or, with the overload below, without one.
     */
    boolean available(IRnApp app);

    boolean available();

    String getGrayFlag();
}
