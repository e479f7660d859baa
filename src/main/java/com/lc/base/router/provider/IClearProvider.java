/*
 * Router service contract for clearing stored data, with the scope chosen by ClearType LOGIN or
 * ALL and a boolean returned.
 */
package com.lc.base.router.provider;

import com.alibaba.android.arouter.facade.template.IProvider;

/**
 * 清除数据
 */
public interface IClearProvider extends IProvider {
    enum ClearType {
        LOGIN,
        ALL;
    }

    boolean clear(ClearType clearType);
}
