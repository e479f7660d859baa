/*
 * Launches a module either from a local debug bundle or from a preview bundle fetched by product
 * id, reporting the outcome through StartModuleExecute. start() registers a data receiver, then
 * picks the branch; the preview branch hands control to PreviewBundleCallback and
 * PreviewBundleSyncCallback, which call back into the listener built in start(). Success, sync
 * failure and cancel all end in reset(), which nulls params, callBack, execute and the activity
 * reference, so later listener calls skip reporting.
 */
package com.lc.lib.rn.dispatch.iml;

import android.app.Activity;
import android.text.TextUtils;

import com.lc.lib.dispatch.callback.ICallBack;
import com.lc.lib.dispatch.util.JsonHelper;
import com.lc.lib.rn.Logs;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.dispatch.IRnStartTask;
import com.lc.lib.rn.dispatch.protocol.common.StartModuleExecute;
import com.lc.lib.rn.dispatch.protocol.param.StartModuleParams;
import com.lc.lib.rn.download.RNConstants;
import com.lc.lib.rn.react.BundleJsHelper;
import com.lc.lib.rn.react.IBundleJsInfo;
import com.lc.lib.rn.react.RNConfigManager;
import com.lc.lib.rn.react.RNHelper;
import com.lc.lib.rn.react.bean.RNBundleCache;
import com.lc.lib.rn.react.bean.RnExtendParam;
import com.lc.lib.rn.react.helper.RnEventManager;
import com.lc.lib.rn.react.listener.IRnLoaderListener;
import com.lc.lib.rn.react.listener.impl.OnDataReceiverImpl;
import com.lc.lib.rn.react.util.RNActivityHelper;

import java.lang.ref.WeakReference;
import java.util.List;

public class RnIotPreviewTask implements IRnStartTask {
    /**
     * Set when the app reports started; later sync progress is then ignored.
     */
    public boolean started = false;
    public StartModuleParams params;
    public ICallBack callBack;
    public StartModuleExecute execute;
    /**
     * Weak so a pending task does not keep the calling activity alive; getAct() falls back when it
     * is cleared or reset.
     */
    public WeakReference<Activity> activityRef;

    public RnIotPreviewTask(Activity act, StartModuleParams params, ICallBack callBack, StartModuleExecute execute) {
        this.params = params;
        this.callBack = callBack;
        this.execute = execute;
        this.activityRef = new WeakReference<>(act);
    }

    public static void finishTask(RnIotPreviewTask task) {
        task.reset();
    }

    /**
     * An empty or missing debug id list makes every app a debug app; otherwise the app id must be
     * listed, e.g. list [a, b] with id c gives false.
     */
    public final boolean isDebugApp(IRnApp data) {
        List<String> list = RNConfigManager.getInstance().getDebugAppIds();
        if (list == null || list.isEmpty()) return true;
        return RNConfigManager.getInstance().getDebugAppIds().contains(data.getAppId());
    }

    public final void reset() {
        this.execute = null;
        this.params = null;
        this.activityRef = null;
        this.callBack = null;
        this.started = false;
    }

    @Override
    public void cancel() {
        // The user-cancel failure is sent before reset() clears execute and callBack, since
        // afterwards there would be nothing to notify.
        if (this.execute != null) this.execute.fail_user_cancel(callBack);
        this.reset();
    }

    @Override
    public Activity getAct() {
        if (null != activityRef && null != activityRef.get()) {
            return activityRef.get();
        } else {
            return RNActivityHelper.last();
        }
    }

    @Override
    public StartModuleParams getParams() {
        return params;
    }

    @Override
    public void start() {
        IRnLoaderListener listener = new IRnLoaderListener() {
            @Override
            public void onPrevLoader() {
                Logs.rn.d("RnStartTask.onPrevLoader()");
            }

            @Override
            public void onRnStarted() {
                started = true;
                Logs.rn.d("RnStartTask.onRnStart()");
                if (execute != null) execute.success(RnIotPreviewTask.this.callBack);
                // Clears the task after reporting, so a later onSyncFail or progress call finds
                // execute null.
                RnIotPreviewTask.finishTask(RnIotPreviewTask.this);
            }

            @Override
            public void onSyncFail(RNConstants.DownLoadBundleScene scene, String code, String msg) {
                // A null or empty failure code is replaced by "-1" so the failure always carries a
                // code.
                if (TextUtils.isEmpty(code)) code = "-1";
                if (execute != null)
                    execute.fail(RnIotPreviewTask.this.callBack, code, msg);
                RnIotPreviewTask.finishTask(RnIotPreviewTask.this);
            }

            @Override
            public void onSyncProgress(int progress) {
                if (started) return;
                if (execute != null) {
                    execute.syncProgress(callBack, progress, null);
                }
            }

            @Override
            public void onSyncSuccess(RNConstants.DownLoadBundleScene scene, IBundleJsInfo bundleJsInfo) {
                Logs.rn.d("onSyncSuccess--->BundleJsInfo=%s", JsonHelper.toJSONString(bundleJsInfo));
            }
        };

        // The receiver key is the decimal string of params.hashCode(); params must be non-null, so
        // start() runs before any reset().
        String key = Integer.toString(params.hashCode());
        RnEventManager.registeredReceiver(key, new OnDataReceiverImpl(key, callBack));
        // The debug bundle is used only when the config is debuggable and either the params ask
        // for debug or the app passes isDebugApp.
        if (RNConfigManager.getInstance().debuggable() && (params.debug || isDebugApp(params))) {
            RNBundleCache rnBundleCache = new RNBundleCache(params, "", RNConstants.DEBUG_BUNDLE_PATH);
            // The debug bundle path is loaded as a packed bundle, and no listener is passed on
            // this branch.
            rnBundleCache.setUnpack(false);
            RNHelper.startApp(getAct(), params, rnBundleCache);
        } else {
            loadPreviewBundle(listener);
        }
    }

    public final void loadPreviewBundle(IRnLoaderListener listener) {
        // The preview callback uses the most recent activity rather than the task's stored one.
        Activity activity = RNActivityHelper.last();
        RnExtendParam param = RnExtendParam.parser(getParams().moduleKey, getParams().getExtendParam());
        StartModuleParams previewParams = new StartModuleParams();
        // Preview bundles are requested by the product id parsed from the module key and extend
        // parameter, keeping the original panel id.
        previewParams.moduleKey = param.getProductId();
        previewParams.panelId = getParams().getPanelId();
        BundleJsHelper.getPreviewBundleJsInfo(previewParams, RNConstants.DownLoadBundleScene.downLoad, new PreviewBundleCallback(this, listener, activity));
    }
}
