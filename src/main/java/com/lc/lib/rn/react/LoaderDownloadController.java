/*
 * Adapts the exit and retry actions of a download prompt for a loader-listener bundle sync. Exit
 * sets the cancel flag shared with LoaderSyncCallback, which makes a still-pending delayed start
 * skip its download. Retry restarts FileCheckAndDownLoad with the same info and callback and the
 * creating callback's activity, scene, app and listener.
 */
package com.lc.lib.rn.react;

import com.lc.lib.rn.callback.RNForceCallback;
import com.lc.lib.rn.download.FileCheckAndDownLoad;
import com.lc.lib.rn.react.listener.IRnDownloadController;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoaderDownloadController implements IRnDownloadController {

    public final LoaderSyncCallback outer;
    public final IBundleJsInfo info;
    public final RNForceCallback callback;
    public final AtomicBoolean cancelFlag;

    public LoaderDownloadController(LoaderSyncCallback outer, IBundleJsInfo info, RNForceCallback callback, AtomicBoolean cancelFlag) {
        this.outer = outer;
        this.info = info;
        this.callback = callback;
        this.cancelFlag = cancelFlag;
    }

    @Override
    public void exitDownloadBundle() {
        cancelFlag.set(true);
    }

    @Override
    public void retryDownloadBundle() {
        FileCheckAndDownLoad.start(outer.activity, outer.scene, outer.app, info, callback, outer.listener);
    }
}
