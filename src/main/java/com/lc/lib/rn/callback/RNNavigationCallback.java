/*
 * Adapts router navigation results to the RN loader listener. A lost route reports a sync failure
 * with code "-2", a null scene and the route path. Arrival reports that RN has started, and found
 * or interrupted navigations are ignored.
 */
package com.lc.lib.rn.callback;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.lc.lib.rn.Logs;
import com.lc.lib.rn.react.listener.IRnLoaderListener;

/**
 * @desc: 路由组件跳转后监听
 */
public class RNNavigationCallback implements NavigationCallback {

    public final IRnLoaderListener loaderListener;

    public RNNavigationCallback(IRnLoaderListener loaderListener) {
        this.loaderListener = loaderListener;
    }

    /**
     * Callback when find the destination.
     */
    @Override
    public void onFound(Postcard postcard) {
    }

    /**
     * Callback when lost the destination.
     */
    @Override
    public void onLost(Postcard postcard) {
        Logs.rn.e("onLost()---->");
        if (null != loaderListener) {
            // postcard is dereferenced for its path, so the failure message names the route that
            // could not be found.
            loaderListener.onSyncFail(null, "-2", "NavigationCallback.onLost()" + postcard.getPath());
        }
    }

    /**
     * Callback when navigate success.
     */
    @Override
    public void onArrival(Postcard postcard) {
        Logs.rn.i("onArrival()---->");
        if (null != loaderListener) {
            loaderListener.onRnStarted();
        }
    }

    /**
     * Callback when navigate interrupted.
     */
    @Override
    public void onInterrupt(Postcard postcard) {
    }
}
