/*
 * Hands each OkHttp call its own RNNetEventListener, whose timings go into a shared static map.
 */
package com.lc.lib.rn.download.report;

import okhttp3.Call;
import okhttp3.EventListener;

public class RNDownloadEventFactory implements EventListener.Factory {
    @Override
    public EventListener create(Call call) {
        return new RNNetEventListener();
    }
}
