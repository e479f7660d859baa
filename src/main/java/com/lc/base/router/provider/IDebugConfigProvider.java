/*
 * Router service contract that supplies debug configuration strings: one local config path and
 * five URLs, each from its own getter.
 */
package com.lc.base.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 获取Debug 配置相关的信息
 */
public interface IDebugConfigProvider extends IProvider {
    String getLocalConfigPath();

    String getServerConfigUrl();

    String getPubilshBackUrl();

    String getDevBackUrl();

    String getCurrentApkUrl();

    String getBuildNubUrl();
}
