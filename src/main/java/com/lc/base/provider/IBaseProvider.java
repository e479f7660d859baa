/*
 * Router provider contract extended with a teardown hook, unInit.
 */
package com.lc.base.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IBaseProvider extends IProvider {

    /**
     * 销毁的时候会调用
     */
    void unInit();

}
