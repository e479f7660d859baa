/*
 * A generic router service contract whose single method returns an object of the type T that the
 * caller picks.
 */
package com.lc.base.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 返回动态的 bean
 */
public interface IProtocolBeanProvider<T> extends IProvider {
    T provideProtocolBean();
}
