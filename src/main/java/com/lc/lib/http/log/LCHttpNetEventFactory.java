/*
 * Gives OkHttp one timing listener per call while HttpConfig has tracing enabled, and the no-op
 * listener otherwise; the flag is checked for each call as it is created.
 */
package com.lc.lib.http.log;

import com.lc.lib.http.constant.HttpConfig;

import okhttp3.Call;
import okhttp3.EventListener;

public class LCHttpNetEventFactory implements EventListener.Factory{

    @Override
    public EventListener create(Call call) {
        if (HttpConfig.isTraceEnable()) {
            return new LCHttpNetEventListener();
        }
        return EventListener.NONE;
    }
}
