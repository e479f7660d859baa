/*
 * Download callback that relays results and progress to an optional sync listener and an optional
 * force-upgrade controller. For the downLoadAndStart scene it dismisses the loading indicator on
 * both success and failure, before any listener runs. The controller is attached after
 * construction through setForceController. It hears success or failure only when force update is
 * enabled in RNConfigManager, but it receives app-level progress regardless.
 */
package com.lc.lib.rn.callback;

import com.lc.lib.rn.Logs;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.download.FileCheckAndDownLoad;
import com.lc.lib.rn.download.RNConstants;
import com.lc.lib.rn.react.IBundleJsInfo;
import com.lc.lib.rn.react.RNConfigManager;
import com.lc.lib.rn.react.listener.OnSyncBundleLoaderListener;
import com.lc.lib.rn.react.util.ForceUpgradeController;
import com.lc.lib.ui.helper.LoadingHelper;

import unnamed.CallbackProgressHelper;
import unnamed.RnAppUtils;

public class RNForceCallback implements RnCallback<IBundleCache> {

    public final RNConstants.DownLoadBundleScene scene;
    public final OnSyncBundleLoaderListener syncListener;
    public final IRnApp app;
    public final IBundleJsInfo bundleInfo;
    /**
     * Null until setForceController is called. Every use checks for null, so a missing controller
     * is silently skipped.
     */
    public ForceUpgradeController forceController;

    public RNForceCallback(IRnApp app, RNConstants.DownLoadBundleScene scene, OnSyncBundleLoaderListener callback, IBundleJsInfo info) {
        this.app = app;
        this.scene = scene;
        this.syncListener = callback;
        this.bundleInfo = info;
    }

    @Override
    public void onFail(String errorCode, String errorMsg) {
        if (scene == RNConstants.DownLoadBundleScene.downLoadAndStart)
            LoadingHelper.dismissLoading();
        if (null != syncListener) {
            syncListener.onSyncFail(scene, errorCode, errorMsg);
        }
        if (RNConfigManager.getInstance().forceUpdateEnable()) {
            if (forceController != null) {
                forceController.onBundleDownloadFail(errorCode, errorMsg);
            }
        }
    }

    @Override
    public void progress(int progress) {
        // Single-argument progress goes to CallbackProgressHelper with this callback, not straight
        // to the listener or controller.
        CallbackProgressHelper.progress(this, progress);
    }

    public void setForceController(ForceUpgradeController forceController) {
        this.forceController = forceController;
    }

    @Override
    public void onSuccess(IBundleCache item) {
        if (scene == RNConstants.DownLoadBundleScene.downLoadAndStart)
            LoadingHelper.dismissLoading();
        if (null != syncListener) {
            syncListener.onSyncSuccess(scene, bundleInfo);
        }
        if (RNConfigManager.getInstance().forceUpdateEnable()) {
            // The preset asset for the app is the baseline that the downloaded version is compared
            // against.
            IBundleCache cache = FileCheckAndDownLoad.getAssetBundle(app);
            String assetVersion = "";
            if (null != cache) {
                assetVersion = cache.getVersion();
            }
            String downVersion = "";
            if (null != item) {
                downVersion = item.getVersion();
            }
            // The controller is notified when there is no asset, or when
            // isVersionAtLeast(assetVersion, downVersion) is false. A null item leaves downVersion
            // empty but still goes through this comparison.
            if (cache == null || !RnAppUtils.isVersionAtLeast(assetVersion, downVersion)) {
                Logs.rn.e("onRnForceUpgrade()===>");
                if (forceController != null) {
                    forceController.onBundleDownloadSuccess(item);
                }
            }
        }
    }

    @Override
    public void progress(IRnApp mIRnApp, final int progress) {
        if (null != syncListener) {
            syncListener.onSyncProgress(progress);
        }
        // Progress reaches the controller even when force update is disabled, unlike success and
        // failure.
        if (forceController != null) {
            forceController.onBundleDownloading(mIRnApp, progress);
        }
    }
}
