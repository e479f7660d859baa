/*
 * Receives the preview bundle info fetched for a RnIotPreviewTask and either launches a cached
 * bundle whose hash matches or downloads the bundle first, handing the download result to
 * PreviewBundleSyncCallback. Failures dismiss the loading indicator and are reported to the loader
 * listener.
 */
package com.lc.lib.rn.dispatch.iml;

import android.app.Activity;
import android.text.TextUtils;

import com.lc.lib.dispatch.callback.Callback;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.download.FileCheckAndDownLoad;
import com.lc.lib.rn.download.RNCacheHelper;
import com.lc.lib.rn.download.RNConstants;
import com.lc.lib.rn.react.IBundleJsInfo;
import com.lc.lib.rn.react.RNHelper;
import com.lc.lib.rn.react.listener.IRnLoaderListener;
import com.lc.lib.ui.helper.LoadingHelper;

public class PreviewBundleCallback implements Callback<IBundleJsInfo> {

    public final RnIotPreviewTask task;

    public final IRnLoaderListener listener;

    public final Activity activity;


    public PreviewBundleCallback(RnIotPreviewTask task, IRnLoaderListener listener, Activity activity) {
        this.task = task;
        this.listener = listener;
        this.activity = activity;
    }

    @Override
    public void onSuccess(IBundleJsInfo bundleJsInfo) {
        // The cached entry is keyed by the task parameters' unique id.
        IBundleCache previewCache = RNCacheHelper.getBundleSpKey(task.params.getUniId(), task.activityRef.get());
        // Equal hashes mean the cached bundle is the one the server reports, so it starts without
        // downloading; a null cache or any hash difference takes the download branch.
        if (previewCache != null && TextUtils.equals(bundleJsInfo.getHash(), previewCache.getBundleHash())) {
            RNHelper.startApp(activity, task.params, previewCache, listener);
        } else {
            FileCheckAndDownLoad.start(this.task.activityRef.get(), RNConstants.DownLoadBundleScene.downLoadAndStart, task.params, bundleJsInfo, new PreviewBundleSyncCallback(this, bundleJsInfo), listener);
        }
    }


    @Override
    public void onFail(String code, String msg) {
        // The loading indicator is dismissed before the failure is reported, so the screen is not
        // left waiting.
        LoadingHelper.dismissLoading();
        if (listener != null)
            listener.onSyncFail(RNConstants.DownLoadBundleScene.downLoad, code, msg);
    }

    @Override
    public void progress(int progress) {
        Callback.super.progress(progress);
    }
}
