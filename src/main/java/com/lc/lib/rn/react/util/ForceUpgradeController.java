/*
 * Tracks one React Native bundle download for an app and decides whether a forced upgrade must
 * block its page. The constructor registers this object as the page-put listener and fetches the
 * optional upgrade handler. onStartDownloadBundle must run before the download callbacks, since
 * every forward to the handler requires downloadStarted. When a forced sync download fails the
 * bundle check, it either hands over to the handler after a delay or shows the page's loading
 * view. On success, handleBundleReady refreshes the page only if the new bundle path differs from
 * the one running.
 */
package com.lc.lib.rn.react.util;

import android.app.Activity;
import android.text.TextUtils;

import com.lc.lib.rn.Logs;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.cache.util.RNBundleChecker;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.download.RNConstants;
import com.lc.lib.rn.react.IBundleJsInfo;
import com.lc.lib.rn.react.IReactPage;
import com.lc.lib.rn.react.RNConfigManager;
import com.lc.lib.rn.react.RNPageHelper;
import com.lc.lib.rn.react.bean.RnApp;
import com.lc.lib.rn.react.listener.IRnDownloadController;
import com.lc.lib.rn.react.listener.IRnForceUpgradeHandler;
import com.lc.lib.rn.react.listener.OnPagePutListener;
import com.lc.lib.rn.react.unpack.ILCReactEngine;
import com.lc.lib.rn.react.unpack.UnpackEngineManager;
import com.lc.stl.util.ThreadUtil;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

public class ForceUpgradeController  implements OnPagePutListener {

  public final  IRnApp app;
  public final RNConstants.DownLoadBundleScene scene;
  public final IBundleJsInfo bundleJsInfo;
  public boolean forceUpgradeRequired = false;
  public boolean loadingShown = false;
  public final AtomicBoolean cancelled = new AtomicBoolean(false);
  public boolean downloadStarted = false;
  public final String pageId;
  public final IRnForceUpgradeHandler upgradeHandler;

  public ForceUpgradeController(IRnApp app, IBundleJsInfo bundleJsInfo,
      RNConstants.DownLoadBundleScene scene, Activity context) {
    this.app = app;
    this.bundleJsInfo = bundleJsInfo;
    this.scene = scene;
    // The page id is the app's string form. It keys every RNPageHelper page lookup here and is
    // what getPageId reports to the page helper.
    pageId = app+"";
    RNPageHelper.getInstance().setPagePutListener(this);
    upgradeHandler = RNConfigManager.getInstance().getRNForceUpgradeHandler();

  }

  @Override
  public String getPageId() {
    return pageId;
  }

  public void onBundleDownloadFail(String code, String message){
    // Failures go to the handler only when one exists, the controller is not cancelled and the
    // download has started. Otherwise the page's loading view is dismissed.
    if(upgradeHandler != null && !cancelled.get() && downloadStarted){
      upgradeHandler.onBundleFail(code, message);
    } else {
      dismissPageLoading();
    }
  }

  public void onBundleDownloadSuccess(IBundleCache cache){
    // Unlike the failure path, this forward also requires the sync scene. The bundle itself is
    // applied below whether or not the handler was told.
    if(upgradeHandler != null && !cancelled.get() && scene == RNConstants.DownLoadBundleScene.syncDownload && downloadStarted){
      upgradeHandler.onBundleSuccess(cache);
    }
    // The bundle is applied only when not cancelled and when its bundle file exists on disk.
    if(cancelled.get() || cache == null || !new File(cache.getBundlePath()).exists()){
      return;
    }
    handleBundleReady(cache);
  }

  public void onBundleDownloading(IRnApp app, int progress){
    if(upgradeHandler != null && !cancelled.get() && scene == RNConstants.DownLoadBundleScene.syncDownload && downloadStarted){
      upgradeHandler.onBundleDownloadProgress(app, progress);
    }
  }

  public final void handleBundleReady(IBundleCache bundleCache) {
    Logs.rn.d("fan.onSuccess.forceTag = %s", bundleCache);
    ILCReactEngine recEngine = UnpackEngineManager.getManager().getRNEngine(app, bundleCache);
    String runningBundlePath = null;

    // runningBundlePath stays null when the engine isn't running this app. In that case any
    // non-null new path counts as different below.
    if(recEngine.isAppRunning(new RnApp(app, bundleCache))){
      runningBundlePath = recEngine.getRunningApp(app).getBundlePath();
    }

    // Only a sync download of a bundle marked forceUpdate triggers the page refresh. Other scenes
    // just end here.
    if(bundleJsInfo!= null && bundleJsInfo.forceUpdate() && scene == RNConstants.DownLoadBundleScene.syncDownload){
      final boolean sameContent = TextUtils.equals(bundleCache.getBundlePath(), runningBundlePath);
      if(!sameContent){
        IReactPage reactPage = RNPageHelper.getInstance().getReactPage(pageId);
        if (reactPage != null) {
          try {
            reactPage.refreshUpdateRN(app,bundleCache);
            // Loading is dismissed only after refreshUpdateRN returns. If the refresh throws, the
            // loading view stays up.
            dismissPageLoading();
          } catch (Exception e) {
            e.printStackTrace();
          }
        }
      }
    }
  }

  public void setCancel(boolean isCancel) {
    this.cancelled.set(isCancel);
  }

  public void onStartDownloadBundle(IRnDownloadController downloadController) {

    Activity lastActivity = RNActivityHelper.last();
    // Returning here leaves downloadStarted false, so no later download callback reaches the
    // upgrade handler.
    if (lastActivity == null) {
      return;
    }
    // 开始下载包，如果要求强制更新，则显示Loading.
    downloadStarted = true;
    if (scene == RNConstants.DownLoadBundleScene.syncDownload) {
      final boolean forceUpdate = bundleJsInfo.forceUpdate();
      if (forceUpdate) {
        Logs.rn.e("onStartDownloadBundle()");
        // A false check result is what marks the forced upgrade as required.
        boolean check = new RNBundleChecker().check(bundleJsInfo, app);
        if (!check) {
          forceUpgradeRequired = true;
          Logs.rn.e("onStartDownloadBundle()===>check  handler= %s  cancel=", "" + upgradeHandler, cancelled.get());
          if(upgradeHandler != null && !cancelled.get()){
            // Starts after 900 ms, unless cancelled by the time it runs.
            ThreadUtil.postDelayed(()-> {
              if (!cancelled.get()) {
                startForceUpgrade(downloadController);
              }
            }, 900L);
          } else {
            // When there is no handler, or the controller is already cancelled, the page is
            // blocked with its loading view instead.
            showPageLoading();
          }
        }
      }
    }
  }

  public final void startForceUpgrade(IRnDownloadController downloadController) {
    Activity last = RNActivityHelper.last();
    Logs.rn.e("onRnForceUpgradeStart()");
    upgradeHandler.onRnForceUpgradeStart(last,app, bundleJsInfo, downloadController);
  }

  public final void showPageLoading() {
    IReactPage reactPage = RNPageHelper.getInstance().getReactPage(pageId);
    if (reactPage != null) {
      reactPage.showLoading("");
      // loadingShown is set only if the page was found. Otherwise onPagePutListener shows loading
      // once the page is registered.
      loadingShown = true;
    }
  }

  public final void dismissPageLoading() {
    IReactPage reactPage = RNPageHelper.getInstance().getReactPage(pageId);
    if (reactPage != null) {
      reactPage.dismissLoading();
    }
  }
  @Override
  public void onPagePutListener(IReactPage reactPage) {
    // Covers a page that is put after the upgrade was found required but before its loading view
    // could be shown.
    if(forceUpgradeRequired && !loadingShown){
      reactPage.showLoading("");
    }
  }

}
