/*
 * Registered with ARouter under /lchttprest/ICivilClient so callers can obtain it by path. Every
 * method delegates to the static accessors of CivilClient and UaManager, and init does nothing.
 */
package com.lc.lib.http.provider;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lc.lib.http.client.CivilClient;
import com.lc.lib.http.http.ICivilClient;
import com.lc.lib.http.ua.IUAManager;
import com.lc.lib.http.ua.UaManager;

@Route(path = "/lchttprest/ICivilClient")
public class CivilClientProvider implements ICivilClientProvider {
    @Override
    public IUAManager getUaManager() {
        return UaManager.getUaManager();
    }

    @Override
    public ICivilClient instance(boolean toAppDomain) {
        return CivilClient.instance(toAppDomain);
    }

    @Override
    public ICivilClient instance() {
        return CivilClient.instance();
    }

    @Override
    public void init(Context context) {

    }
}
