/*
 * ARouter provider contract that returns one protocol-info value of type T.
 */
package com.lc.lib.dispatch.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

public interface IProtocolInfoProvider<T> extends IProvider {
    
    T provideProtocolInfo();
}
