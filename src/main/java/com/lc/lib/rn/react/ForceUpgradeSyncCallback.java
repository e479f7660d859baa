/*
 * Handles the result of a bundle-info request and, on success, starts the bundle download for the
 * scene it was built with. The success path joins an RNForceCallback to a new
 * ForceUpgradeController and creates a ForceUpgradeDownloadController that points back to this
 * object for activity, scene and app. It then starts FileCheckAndDownLoad, either at once or one
 * second later for a forced update. On failure it closes the loading indicator opened for
 * downLoadAndStart and reports to the listener if one was given.
 */
package com.lc.lib.rn.react;

import android.app.Activity;

import com.lc.lib.dispatch.callback.Callback;
import com.lc.lib.rn.callback.RNForceCallback;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.download.FileCheckAndDownLoad;
import com.lc.lib.rn.download.RNConstants;
import com.lc.lib.rn.react.listener.OnSyncBundleLoaderListener;
import com.lc.lib.rn.react.util.ForceUpgradeController;
import com.lc.lib.ui.helper.LoadingHelper;
import com.lc.stl.util.ThreadUtil;

public class ForceUpgradeSyncCallback implements Callback<IBundleJsInfo> {

    public final IRnApp app;
    public final RNConstants.DownLoadBundleScene scene;
    public final OnSyncBundleLoaderListener listener;
    public final Activity activity;

    public ForceUpgradeSyncCallback(IRnApp app, RNConstants.DownLoadBundleScene scene, OnSyncBundleLoaderListener listener, Activity activity) {
        this.app = app;
        this.scene = scene;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onSuccess(IBundleJsInfo iBundleJsInfo) {

        RNForceCallback callback = new RNForceCallback(app, scene, listener, iBundleJsInfo);

        ForceUpgradeController forceUpgradeController = new ForceUpgradeController(app,iBundleJsInfo,scene,activity);
        ForceUpgradeDownloadController downloadController = new ForceUpgradeDownloadController(this, iBundleJsInfo, callback, forceUpgradeController);

        // The exit/retry handler is registered with the controller only when force update is
        // switched on in RNConfigManager.
        if(RNConfigManager.getInstance().forceUpdateEnable()){
            forceUpgradeController.onStartDownloadBundle(downloadController);
        }
        callback.setForceController(forceUpgradeController);
        if (iBundleJsInfo.forceUpdate()) {
            // A forced update starts the download after a 1000 ms delay posted through ThreadUtil,
            // while any other update starts at once.
            ThreadUtil.postDelayed(() -> FileCheckAndDownLoad.start(activity, scene, app, iBundleJsInfo, callback,null), 1000);
        } else {
            FileCheckAndDownLoad.start(activity, scene, app, iBundleJsInfo, callback,null);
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
