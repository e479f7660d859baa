/*
 * Static hook that forwards tracking events to a single listener installed by the host.
 */
package com.lc.lib.rn.buried;

import com.lc.btl.lf.buried.IBuriedEvent;
import com.lc.btl.lf.buried.IBuriedEventListener;

/**
 * @decs: RN埋点
 */

public class RnBuried {
    public static IBuriedEventListener buriedEventListener;

    public static void send(IBuriedEvent buriedEvent) {
        // Events sent before a listener is installed are dropped, not queued.
        if (null != buriedEventListener)
            buriedEventListener.onBuried(buriedEvent);
    }

    public static void setBuriedEventListener(IBuriedEventListener eventListener) {
        // Replaces any earlier listener. Passing null stops all forwarding.
        RnBuried.buriedEventListener = eventListener;
    }
}
