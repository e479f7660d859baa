/*
 * Router service contract for server details: a server list, a host lookup, a main host and a
 * server tag, plus a setType method that takes no arguments.
 */
package com.lc.base.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 服务器信息接口
 */
public interface IVariantsProvider extends IProvider {
    /**
     * 设置类型
     */
    void setType();

    String getServerList();

    String getHost(String host);

    /**
     * 获取默认主机
     */
    String mainHost();

    String getServerTag();

}
