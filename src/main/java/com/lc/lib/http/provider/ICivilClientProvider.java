/*
 * ARouter provider contract giving access to the UA manager and to civil client instances, with or
 * without the toAppDomain flag.
 */
package com.lc.lib.http.provider;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.lc.lib.http.http.ICivilClient;
import com.lc.lib.http.ua.IUAManager;

public interface ICivilClientProvider extends IProvider {
    IUAManager getUaManager();

    ICivilClient instance(boolean toAppDomain);

    ICivilClient instance();
}
