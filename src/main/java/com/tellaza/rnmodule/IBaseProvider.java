package com.tellaza.rnmodule;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * An ARouter provider with a teardown hook.
 */
public interface IBaseProvider extends IProvider {

    void uninit();
}
