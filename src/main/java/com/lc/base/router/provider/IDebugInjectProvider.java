/*
 * Router service contract for adding and removing Function entries, either one at a time or as a
 * list.
 */
package com.lc.base.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

import java.util.List;

/**
 * debug 注入
 */
public interface IDebugInjectProvider extends IProvider {
    void inject(Function function);

    void injectAll(List<Function> functions);

    void remove(Function function);

    void removeAll(List<Function> functions);
}
