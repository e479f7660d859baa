/*
 * Handles the result of a bundle-info request made for a caller that holds an IRnLoaderListener,
 * and starts the matching bundle download. On success it builds an RNForceCallback, a
 * ForceUpgradeController and a LoaderDownloadController that shares a new AtomicBoolean cancel
 * flag with this method. The download controller is registered only when force update is enabled.
 * A forced update starts the download after one second unless the flag was set by then; other
 * updates start at once. On failure it closes the loading indicator shown for downLoadAndStart and
 * passes the failure to the listener when present.
 */
package com.lc.lib.rn.react;

import android.app.Activity;

import com.lc.lib.dispatch.callback.Callback;
import com.lc.lib.rn.callback.RNForceCallback;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.download.FileCheckAndDownLoad;
import com.lc.lib.rn.download.RNConstants;
import com.lc.lib.rn.react.listener.IRnLoaderListener;
import com.lc.lib.rn.react.util.ForceUpgradeController;
import com.lc.lib.ui.helper.LoadingHelper;
import com.lc.stl.util.ThreadUtil;

import java.util.concurrent.atomic.AtomicBoolean;

public class LoaderSyncCallback implements Callback<IBundleJsInfo> {

    public final IRnApp app;
    public final RNConstants.DownLoadBundleScene scene;
    public final IRnLoaderListener listener;
    public final Activity activity;

    public LoaderSyncCallback(IRnApp app, RNConstants.DownLoadBundleScene scene, IRnLoaderListener listener, Activity activity) {
        this.app = app;
        this.scene = scene;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onSuccess(IBundleJsInfo iBundleJsInfo) {

        RNForceCallback callback = new RNForceCallback(app, scene, listener, iBundleJsInfo);

        // A new flag is created on each success call, so an exit from the prompt only affects this
        // call's delayed start.
        AtomicBoolean cancelFlag = new AtomicBoolean(false);
        ForceUpgradeController forceUpgradeController = new ForceUpgradeController(app, iBundleJsInfo, scene, activity);
        LoaderDownloadController downloadController = new LoaderDownloadController(this, iBundleJsInfo, callback, cancelFlag);

        callback.setForceController(forceUpgradeController);

        if(RNConfigManager.getInstance().forceUpdateEnable()){
            forceUpgradeController.onStartDownloadBundle(downloadController);
        }

        callback.setForceController(forceUpgradeController);
        if (iBundleJsInfo.forceUpdate()) {
            ThreadUtil.postDelayed(() -> {
                // The flag is checked when the delay fires, so an exit chosen during the 1000 ms
                // wait skips the download entirely.
                if (!cancelFlag.get()) {
                    FileCheckAndDownLoad.start(activity, scene, app, iBundleJsInfo, callback, listener);
                }
            }, 1000);
        } else {
            FileCheckAndDownLoad.start(activity, scene, app, iBundleJsInfo, callback, listener);
        }

    }

    @Override
    public void onFail(String message, String type) {
        if (scene == RNConstants.DownLoadBundleScene.downLoadAndStart) {
            LoadingHelper.dismissLoading();
        }
        if (listener != null) {
            listener.onSyncFail(scene, message, type);
        }
    }
}
