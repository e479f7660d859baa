/*
 * Loads bundle descriptions from the loaders in the RNConfigManager singleton, using a new
 * background thread for each request, and always reports back on the main thread. The single-app
 * paths check forced app update first, then whether the bundle URL is usable, and finally ask the
 * update handler whether to report a soft upgrade. The batch path loads many modules, reports each
 * invalid entry separately, strips it, and then delivers the rest. All failures, including
 * exceptions thrown by loaders, reach the callback's onFail rather than propagating.
 */
package com.lc.lib.rn.react;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lc.lib.dispatch.callback.Callback;
import com.lc.lib.dispatch.util.UrlUtil;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.download.RNConstants;
import com.lc.lib.rn.react.bean.RnApp;
import com.lc.lib.rn.react.listener.IAppUpdateHandler;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Bundle 帮助类
 * <p>
 * 作用 ：
 * 1、获取业务包数据
 * 2、过滤无效数据
 * 3、主线程回调
 */
public class BundleJsHelper {

    public static void getBundleJsInfo(IRnApp RnApp, RNConstants.DownLoadBundleScene downLoadBundleScene, Callback<IBundleJsInfo> callback) {

        // Bound to the main looper rather than the caller's, so these methods can be called from
        // any thread.
        Handler mainHandler = new Handler(Looper.getMainLooper());

        new Thread(() -> {

            try {
                IBundleJsInfo bundleJsInfo = loadBundleJsInfo(RnApp);

                // Forced update is checked before the URL. The listener is notified and the -1081
                // failure sent within the same main-thread runnable, in that order.
                if (bundleJsInfo.appForceUpdate() && RNConfigManager.getInstance().appForceUpdateEnable()) {
                    mainHandler.post(() -> {
                        RNConfigManager.getInstance().getAppForceUpdateListener().onAppForceUpdate(RnApp, bundleJsInfo);
                        callback.onFail("-1081", "App \u5f3a\u5236\u5347\u7ea7");
                    });
                    return;
                }

                // The URL must both pass isNormalUrl and be non-empty to succeed.
                if (UrlUtil.isNormalUrl(bundleJsInfo.getBundleUrl()) && !TextUtils.isEmpty(bundleJsInfo
                        .getBundleUrl())) {
                    mainHandler.post(() -> callback.onSuccess(bundleJsInfo));
                } else {
                    IAppUpdateHandler appUpdateHandler = RNConfigManager.getInstance().getAppUpdateHandler();
                    // -1082 is reported only in the downLoadAndStart scene, when a handler exists
                    // and returns true. Any other case falls to -1080.
                    if (downLoadBundleScene == RNConstants.DownLoadBundleScene.downLoadAndStart && appUpdateHandler != null && appUpdateHandler.onAppUpdate(RnApp, bundleJsInfo)) {
                        mainHandler.post(() -> callback.onFail("-1082", "APP\u7248\u672c\u5347\u7ea7,\u5f31\u63d0\u9192\uff01"));
                    } else {
                        mainHandler.post(() -> callback.onFail("-1080", "RN\u5305\u4e0b\u8f7d\u5730\u5740\u5f02\u5e38"));
                    }
                }
            } catch (Exception e) {
                // The error code here is the exception's hashCode as a string, whereas the preview
                // path uses the fixed -1083.
                mainHandler.post(() -> callback.onFail(e.hashCode() + "", e.getMessage()));
            }
        }).start();
    }

    /**
     * Each key is wrapped in an RnApp. The loader's map is filtered in place before success is
     * posted. Because all posts go to one main-thread queue, the onFail calls for invalid entries
     * run before the single onSuccess.
     */
    public static void getBundleJsInfoList(Collection<String> moduleKeyList, IMultiBundleJsLoader multiBundleJsLoader, Callback<Map<IRnApp, IBundleJsInfo>> callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());

        new Thread(() -> {

            try {
                List<IRnApp> RnApps = new ArrayList<>();
                for (String str : moduleKeyList) {
                    RnApps.add(new RnApp(str));
                }
                Map<IRnApp, IBundleJsInfo> jsInfoMap = multiBundleJsLoader.load(RnApps);
                notifyInvalidBundles(jsInfoMap, mainHandler, callback);
                mainHandler.post(() -> callback.onSuccess(jsInfoMap));
            } catch (Exception e) {
                mainHandler.post(() -> callback.onFail(e.hashCode() + "", e.getMessage()));
            }
        }).start();
    }

    /**
     * Same flow as getBundleJsInfo but using the preview loader, and exceptions are reported under
     * -1083.
     */
    public static void getPreviewBundleJsInfo(IRnApp RnApp, RNConstants.DownLoadBundleScene downLoadBundleScene, Callback<IBundleJsInfo> callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());

        new Thread(() -> {

            try {
                IBundleJsInfo bundleJsInfo = loadPreviewBundleJsInfo(RnApp);

                if (bundleJsInfo.appForceUpdate() && RNConfigManager.getInstance().appForceUpdateEnable()) {
                    mainHandler.post(() -> {
                        RNConfigManager.getInstance().getAppForceUpdateListener().onAppForceUpdate(RnApp, bundleJsInfo);
                        callback.onFail("-1081", "App \u5f3a\u5236\u5347\u7ea7");
                    });
                    return;
                }

                if (UrlUtil.isNormalUrl(bundleJsInfo.getBundleUrl()) && !TextUtils.isEmpty(bundleJsInfo
                        .getBundleUrl())) {
                    mainHandler.post(() -> callback.onSuccess(bundleJsInfo));
                } else {
                    IAppUpdateHandler appUpdateHandler = RNConfigManager.getInstance().getAppUpdateHandler();
                    if (downLoadBundleScene == RNConstants.DownLoadBundleScene.downLoadAndStart && appUpdateHandler != null && appUpdateHandler.onAppUpdate(RnApp, bundleJsInfo)) {
                        mainHandler.post(() -> callback.onFail("-1082", "APP\u7248\u672c\u5347\u7ea7 \u82e5\u63d0\u9192\uff01"));
                    } else {
                        mainHandler.post(() -> callback.onFail("-1080", "RN\u5305\u4e0b\u8f7d\u5730\u5740\u5f02\u5e38"));
                    }
                }
            } catch (Exception e) {
                mainHandler.post(() -> callback.onFail("-1083", e.getMessage()));
            }
        }).start();
    }

    /**
     * Keys are collected first and removed after the loop, because removing while iterating
     * entrySet would throw ConcurrentModificationException. A null map is a no-op. The callback
     * may receive several onFail calls, one per invalid entry.
     */
    public static void notifyInvalidBundles(Map<IRnApp, IBundleJsInfo> jsInfoMap, Handler mainHandler, Callback<?> callback) {
        if (jsInfoMap!=null) {
            List<IRnApp> removeApps = new ArrayList<>();
            for (Map.Entry<IRnApp, IBundleJsInfo> entry : jsInfoMap.entrySet()) {
                if (!UrlUtil.isNormalUrl(entry.getValue().getBundleUrl()) || TextUtils.isEmpty(entry.getValue()
                        .getBundleUrl())) {
                    removeApps.add(entry.getKey());
                    mainHandler.post(() -> callback.onFail("-1080", entry.getKey() + "-\u6570\u636e\u5f02\u5e38"));
                }
            }
            for (IRnApp RnApp : removeApps) {
                jsInfoMap.remove(RnApp);
            }
        }
    }

    /**
     * Runs on the calling thread and may block, which is why getBundleJsInfo calls it from its
     * worker thread.
     */
    public static IBundleJsInfo loadBundleJsInfo(IRnApp RnApp) throws Exception {
        return RNConfigManager.getInstance().getLoader().load(RnApp);
    }

    public static IBundleJsInfo loadPreviewBundleJsInfo(IRnApp RnApp) throws Exception {
        return RNConfigManager.getInstance().getPreviewLoader().load(RnApp);
    }
}
