package com.lc.debug.guide.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 调试证书是否为Rn调试包
 */
public interface IDebugConfigProvider extends IProvider {
    /**
     * @return 是否为开发调试包
     */
    boolean isRnDebug();
}
