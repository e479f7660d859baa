/*
 * Adapts ARouter navigation events: a failed lookup posts an empty RouterEvent through
 * EventHelper, an arrival is passed on to the optional INavigationCallback, and found and
 * interrupt events do nothing.
 */
package com.lc.base.router.callback;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.lc.base.router.event.RouterEvent;
import com.lc.btl.lf.helper.EventHelper;

public class AcNavigationCallback implements NavigationCallback {
    public INavigationCallback callback;

    public AcNavigationCallback(INavigationCallback callback) {
        this.callback = callback;
    }

    public AcNavigationCallback() {
    }

    @Override
    public void onFound(Postcard postcard) {
    }

    @Override
    public void onLost(Postcard postcard) {
        EventHelper.post(new RouterEvent());
    }

    @Override
    public void onArrival(Postcard postcard) {
        // Read into a local once, so if another thread clears the field between the null check and
        // the call, this cannot throw.
        INavigationCallback callback = this.callback;
        if (callback != null) {
            callback.onArrival();
        }
    }

    @Override
    public void onInterrupt(Postcard postcard) {

    }
}
