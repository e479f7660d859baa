/*
 * Finishes the download branch of the preview launch: on success it tells the loader listener and
 * starts the app from the freshly cached bundle, it forwards progress, and on failure it dismisses
 * loading and reports it. All state comes from the PreviewBundleCallback it wraps.
 */
package com.lc.lib.rn.dispatch.iml;

import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.callback.RnCallback;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.download.RNConstants;
import com.lc.lib.rn.react.IBundleJsInfo;
import com.lc.lib.rn.react.RNHelper;
import com.lc.lib.ui.helper.LoadingHelper;

public class PreviewBundleSyncCallback implements RnCallback<IBundleCache> {

    public final PreviewBundleCallback callback;

    public final IBundleJsInfo info;

    public PreviewBundleSyncCallback(PreviewBundleCallback callback, IBundleJsInfo info) {
        this.callback = callback;
        this.info = info;
    }

    @Override
    public void onSuccess(IBundleCache previewCache) {
        if (callback.listener != null) {
            callback.listener.onSyncSuccess(RNConstants.DownLoadBundleScene.downLoad, info);
        }
        // params is null once the task has been reset by finish or cancel; then the listener has
        // been told but no app is started.
        if (callback.task.params == null) {
            return;
        }
        RNHelper.startApp(callback.activity, callback.task.params, previewCache, callback.listener);
    }

    @Override
    public void progress(IRnApp iRnApp, int progress) {
        if (callback.listener != null) {
            callback.listener.onSyncProgress(progress);
        }
    }

    @Override
    public void onFail(String code, String msg) {
        LoadingHelper.dismissLoading();
        if (callback.listener != null) {
            callback.listener.onSyncFail(RNConstants.DownLoadBundleScene.downLoad, code, msg);
        }
    }

    @Override
    public void progress(int progress) {
        RnCallback.super.progress(progress);
    }
}
