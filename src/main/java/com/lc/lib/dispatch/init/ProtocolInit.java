package com.lc.lib.dispatch.init;

import android.app.Application;

import com.lc.lf.api.init.AbstractAppInit;

/**
 * App-init hook that loads dispatch protocols through ProtocolManager at startup; doInit always
 * returns false.
 */
public class ProtocolInit extends AbstractAppInit {
    @Override
    public boolean doInit(Application application) {
        ProtocolManager.getInstance().init(application);
        return false;
    }
}
