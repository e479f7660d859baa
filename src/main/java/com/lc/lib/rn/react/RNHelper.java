/*
 * Static entry points for opening a React Native app page and keeping its bundle current. startApp
 * looks up a cached bundle: with one it navigates at once and then syncs silently; without one it
 * shows loading and syncs with the downLoadAndStart scene. Navigation builds an ARouter postcard
 * from resolvePath, the app's own fields, bundle metadata, a load record and an optional language
 * file. For async routes it waits for the engine's React context. The syncBundle overloads choose
 * ForceUpgradeSyncCallback or LoaderSyncCallback by listener type, and syncBundles fetches infos
 * for many app ids in one request.
 */
package com.lc.lib.rn.react;

import android.app.Activity;
import android.text.TextUtils;

import com.alibaba.android.arouter.facade.Postcard;
import com.alibaba.android.arouter.facade.callback.NavigationCallback;
import com.alibaba.android.arouter.launcher.ARouter;
import com.lc.btl.lf.helper.SPHelper;
import com.lc.lib.dispatch.callback.Callback;
import com.lc.lib.rn.Logs;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.callback.RNNavigationCallback;
import com.lc.lib.rn.callback.RnCallback;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.dispatch.IRnAppWithWay;
import com.lc.lib.rn.dispatch.protocol.param.StartModuleParams;
import com.lc.lib.rn.download.FileCheckAndDownLoad;
import com.lc.lib.rn.download.RNCacheHelper;
import com.lc.lib.rn.download.RNConstants;
import com.lc.lib.rn.react.bean.RnLoadRecord;
import com.lc.lib.rn.react.constants.Constants;
import com.lc.lib.rn.react.constants.Extras;
import com.lc.lib.rn.react.helper.RnRecordManager;
import com.lc.lib.rn.react.listener.IRnLoaderListener;
import com.lc.lib.rn.react.listener.OnSyncBundleLoaderListener;
import com.lc.lib.rn.react.unpack.ILCReactEngine;
import com.lc.lib.rn.react.unpack.UnpackEngineManager;
import com.lc.lib.ui.helper.LoadingHelper;
import com.lc.stl.util.FileUtils;

import java.lang.reflect.Field;
import java.util.Collection;
import java.util.Map;
import java.util.Set;

import unnamed.BundleCacheHelper;
import unnamed.RnAppUtils;

public class RNHelper {

    /**
     * The dialog route is used only for a StartModuleParams whose themeStyle is 1; any other app
     * gets the plain unpack route.
     */
    public static String getActivityRoute(IRnApp app) {
        if (app instanceof StartModuleParams && ((StartModuleParams) app).themeStyle == 1) {
            return Constants.PATH_UNPACK_DIALOG_REACT_NATIVE_ACTIVITY;
        }
        return Constants.PATH_UNPACK_REACT_NATIVE_ACTIVITY;
    }

    /**
     * The debug bundle path always maps to the plain React Native activity. Otherwise, if the
     * stored unpack flag is set or the bundle is an unpack bundle, an IRnAppWithWay's own way wins
     * and an empty way falls back to getActivityRoute. If neither holds, app.isUnpack() decides
     * whether the empty-way fallback is getActivityRoute or the plain activity. For example, a
     * non-unpack IRnAppWithWay with an empty way ends at PATH_REACT_NATIVE_ACTIVITY.
     */
    public static String resolvePath(Activity activity, IRnApp app, IBundleCache bundleCache) {
        // The flag is stored per app under BUNDLE_TAG + "unpack" + the uni id, and it reads as
        // true when nothing was stored.
        boolean unpack = RNCacheHelper.getBoolean(FileCheckAndDownLoad.BUNDLE_TAG + "unpack" + app.getUniId(), true, activity);
        String jumpWay;
        if (RNConstants.DEBUG_BUNDLE_PATH.equals(bundleCache.getBundlePath())) {
            return Constants.PATH_REACT_NATIVE_ACTIVITY;
        } else {
            if (unpack || UnpackEngineManager.isBundleUnpack(bundleCache)) {
                if (app instanceof IRnAppWithWay) {
                    jumpWay = ((IRnAppWithWay) app).getWay();
                    if (TextUtils.isEmpty(jumpWay)) {
                        jumpWay = getActivityRoute(app);
                    }
                } else {
                    jumpWay = getActivityRoute(app);
                }
            } else {
                if (app instanceof IRnAppWithWay) {
                    if (app.isUnpack()) {
                        jumpWay = ((IRnAppWithWay) app).getWay();
                        if (TextUtils.isEmpty(jumpWay)) {
                            jumpWay = getActivityRoute(app);
                        }
                    } else {
                        jumpWay = ((IRnAppWithWay) app).getWay();
                        if (TextUtils.isEmpty(jumpWay)) {
                            jumpWay = Constants.PATH_REACT_NATIVE_ACTIVITY;
                        }
                    }
                } else {
                    if (app.isUnpack()) {
                        jumpWay = getActivityRoute(app);
                    } else {
                        jumpWay = Constants.PATH_REACT_NATIVE_ACTIVITY;
                    }
                }
            }
        }
        Logs.rn.d("RNPath---->%s", jumpWay);
        return jumpWay;
    }

    /**
     * The cast selects the OnSyncBundleLoaderListener overload, which checks for IRnLoaderListener
     * again to pick the loader path.
     */
    public static void startApp(Activity activity, IRnApp app, IRnLoaderListener listener) {
        startApp(activity, app, (OnSyncBundleLoaderListener) listener);
    }

    /**
     * 启动后回调
     */
    public static void startApp(final Activity activity, final IRnApp app, final OnSyncBundleLoaderListener listener) {
        // A non-null cache opens the page at once and then runs a background syncDownload. A null
        // cache goes through downLoadAndStart, which shows loading and fetches the bundle first.
        IBundleCache bundleCache = BundleCacheHelper.getBundleCache(activity, app);

        if (bundleCache != null) {
            RnRecordManager.add(app);
            //有缓存
            startApp(activity, app, bundleCache, listener instanceof IRnLoaderListener ? (IRnLoaderListener) listener : null);
            // 静默下载
            syncBundle(activity, app, RNConstants.DownLoadBundleScene.syncDownload, listener);
        } else {
            //没有缓存,先下载bundle , 跳转单独处理
            if (listener instanceof IRnLoaderListener) {
                // Casting to IRnLoaderListener selects the overload that uses LoaderSyncCallback;
                // any other listener, including null, goes to ForceUpgradeSyncCallback.
                syncBundle(activity, app, RNConstants.DownLoadBundleScene.downLoadAndStart, (IRnLoaderListener) listener);
            } else {
                syncBundle(activity, app, RNConstants.DownLoadBundleScene.downLoadAndStart, listener);
            }

            //记录下载的
            RnRecordManager.add(app).setLoadType(RNConstants.DownLoadBundleScene.downLoadAndStart);
        }
    }

    public static void syncBundle(final Activity activity, final IRnApp app) {
        syncBundle(activity, app, RNConstants.DownLoadBundleScene.downLoad,null);
    }

    public static void syncBundle(Activity activity, IRnApp app, OnSyncBundleLoaderListener listener) {
        syncBundle(activity, app, RNConstants.DownLoadBundleScene.downLoad, listener);
    }

    /**
     * Builds a throwaway IRnApp from only an app id so its bundle can be synced. Module name,
     * bundle version and gray flag are empty, base version is fixed at "0.62" and it is never
     * unpack. Namespace, uni id, language and comparisons are delegated to RnAppUtils.
     */
    public static void syncBundle(Activity activity, String appId) {
        final IRnApp rnApp = new IRnApp() {
            @Override
            public String getAppId() {
                return appId;
            }

            @Override
            public String getModuleName() {
                return "";
            }

            @Override
            public String getBaseVersion() {
                return "0.62";
            }

            @Override
            public String getPanelId() {
                return RnAppUtils.getNamespace(this);
            }

            @Override
            public boolean isUnpack() {
                return false;
            }

            @Override
            public String getUniId() {
                return RnAppUtils.getCacheKey(this);
            }

            @Override
            public String getBundleVersion() {
                return "";
            }

            @Override
            public String language() {
                return RnAppUtils.getAppLanguage(this);
            }

            @Override
            public String getGrayFlag() {
                return "";
            }

            @Override
            public int compareTo(IRnApp o) {
                return RnAppUtils.compareByUniId(this, o);
            }

            @Override
            public int compareTo(Object o) {
                return RnAppUtils.compareApps(this, o);
            }

            @Override
            public boolean available(IRnApp other) {
                return RnAppUtils.isSameApp(this, other);
            }
        };

        syncBundle(activity, rnApp, RNConstants.DownLoadBundleScene.downLoad,null);
    }

    public static  void syncBundles(Collection<String> appIds){
        syncBundles(appIds,null);
    }

    /**
     * Requests bundle infos for all ids in one call through the configured multi-bundle loader,
     * then starts a separate sync download for each returned app with the same optional callback.
     * A failed request and progress updates are only logged, so the callback is not told about a
     * failed request.
     */
    public static  void  syncBundles(Collection<String> appIds, Callback<IBundleCache> callback){

        BundleJsHelper.getBundleJsInfoList(appIds, RNConfigManager.getInstance().getMultiBundleJsLoader(),
                new RnCallback<Map<IRnApp, IBundleJsInfo>>() {
                    @Override
                    public void onSuccess(Map<IRnApp, IBundleJsInfo> appBeanMap) {
                        Set<Map.Entry<IRnApp, IBundleJsInfo>> entrySet = appBeanMap.entrySet();
                        for (Map.Entry<IRnApp, IBundleJsInfo> entry : entrySet) {
                            FileCheckAndDownLoad.syncBundleDownload(entry.getKey(),entry.getValue(),callback);
                        }
                    }

                    @Override
                    public void onFail(String type, String message) {
                        Logs.rn.e("onFail--->message=%s",message);

                    }
                    @Override
                    public void progress(IRnApp rnApp,int progress) {
                        Logs.rn.d("syncBundles--->appId = %s download-progress = %s",rnApp.getAppId(),progress);
                    }
                });


    }



    /**
     * Passing no listener means the ForceUpgradeSyncCallback path is taken when no cache exists.
     */
    public static void startApp(Activity activity, IRnApp app) {
        startApp(activity, app, (OnSyncBundleLoaderListener) null);
    }
    /**
     * The start is recorded first so that the navigation below can report load type and cost.
     */
    public static void startApp(Activity activity, IRnApp app, IBundleCache bundleCache) {
        RnRecordManager.add(app);//记录
        startApp(activity, app, bundleCache, null);
    }



    /**
     * Navigates to the page for a known bundle cache. The loader listener, if any, is told before
     * navigation and is handed to RNNavigationCallback for the routing result. The postcard
     * carries the bundle path, each declared field of the app's class as a string extra named
     * after the field, and the bundle hash, version, id and base version.
     */
    public static void startApp(Activity activity, IRnApp app, IBundleCache bundleCache, IRnLoaderListener loaderListener) {
        Logs.rn.e("startApp %s", "ReactNativeJS------------------->startRN");
        if (loaderListener != null) {
            loaderListener.onPrevLoader();
        }
        Postcard postcard = ARouter.getInstance()
                .build(resolvePath(activity, app, bundleCache))
                .withString(Extras.EXTRA_BUNDLE_PATH, bundleCache.getBundlePath());

        try {
            // getDeclaredFields covers only the app's own class, not its superclasses, and a null
            // field value becomes the string "null". A reflection failure is printed and skips the
            // remaining fields, but navigation still goes ahead.
            Field[] fields = app.getClass().getDeclaredFields();
            for (Field field : fields) {
                field.setAccessible(true);
                postcard.withString(field.getName(), String.valueOf(field.get(app)));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        //添加ext_requestId
        postcard.withString(Extras.EXTRA_REQUEST_ID, app + "");
        postcard.withString(Extras.EXTRA_BUNDLE_HASH, bundleCache.getBundleHash());
        postcard.withString(Extras.EXTRA_BUNDLE_VERSION, bundleCache.getVersion());
        postcard.withString(Extras.EXTRA_BUNDLE_ID, bundleCache.bundleId());
        postcard.withString(Extras.EXTRA_BASE_VERSION, bundleCache.getBaseVersion());
        // A module name taken from the app's fields has the app id inside it replaced by the
        // bundle id. For an id ending in "-Middle" the 7-character suffix is cut first, so id
        // "abc-Middle" with bundle id "xyz" turns module "abc.Main" into "xyz.Main". replaceAll
        // reads the id as a regular expression.
        if(postcard.getExtras().containsKey(Extras.EXTRA_MODULE_NAME)){
            String module = postcard.getExtras().getString(Extras.EXTRA_MODULE_NAME);
            if (module != null && !TextUtils.isEmpty(bundleCache.bundleId()) ) {
                if ( app.getAppId() != null && app.getAppId().endsWith("-Middle")) {
                    module = module.replaceAll(app.getAppId().substring(0, app.getAppId().length() - 7), bundleCache.bundleId());
                } else if (app.getAppId() != null) {
                    module = module.replaceAll(app.getAppId(), bundleCache.bundleId());
                }
                postcard.withString(Extras.EXTRA_MODULE_NAME, module);
            }
        }

        //计算耗时
        RnLoadRecord endRocord = RnRecordManager.endRecord(app);
        // A pending start record adds load type and cost to the extras and is then removed, so
        // each record is reported once.
        if (endRocord != null) {
            postcard.withString(Extras.EXTRA_LOAD_TYPE, endRocord.loadType);
            postcard.withLong(Extras.EXTRA_RECORD_COST, endRocord.startCost);
            RnRecordManager.remove(app);
        }

        /*
         * 读取本地国际化文件
         * */
        String bundlePath = bundleCache.getBundlePath();
        // A language file is looked up only for bundles outside assets and off the debug path. Its
        // stored path is keyed by bundle hash plus app language and is passed only if the file
        // exists.
        if (!bundlePath.startsWith(RNConstants.ASSET_SUF) && !RNConstants.DEBUG_BUNDLE_PATH.equals(bundlePath)) {
            String languageJsUrl = SPHelper.getString(bundleCache.getBundleHash() + app.language());
            if (!TextUtils.isEmpty(languageJsUrl) && FileUtils.isExist(languageJsUrl)) {
                postcard.withString(Extras.EXTRA_LANGUAGE_PATH, languageJsUrl);
                Logs.rn.i("startRN  languageUrl=%s", languageJsUrl);
            }
        }

        NavigationCallback navigationCallback = new RNNavigationCallback(loaderListener);
        // Routes containing "AsyncReact" need this app's engine to have its React context ready;
        // if it is not ready, navigation is deferred to the engine's init listener.
        if (postcard.getPath().contains("AsyncReact")) {
            if (UnpackEngineManager.getManager().getRNEngine(app, bundleCache).hasReactContextInit()) {
                postcard.navigation(activity, navigationCallback);
            } else {
                ILCReactEngine engine = UnpackEngineManager.getManager().getRNEngine(app, bundleCache);
                engine.registerInitListener(() -> postcard.navigation(activity, navigationCallback));
            }
        } else {
            postcard.navigation(activity, navigationCallback);
        }
    }

    /**
     * Used for listeners that are not IRnLoaderListener. With downLoadAndStart it shows loading
     * first, and ForceUpgradeSyncCallback dismisses it on failure.
     */
    public static void syncBundle(final Activity activity, final IRnApp app, final RNConstants.DownLoadBundleScene scene, final OnSyncBundleLoaderListener listener) {
        if (scene == RNConstants.DownLoadBundleScene.downLoadAndStart) {
            // 先下载
            LoadingHelper.showLoading(activity);
        }
        BundleJsHelper.getBundleJsInfo(app, scene, new ForceUpgradeSyncCallback(app, scene, listener, activity));
    }

    /**
     * Uses the same loading rule as the variant above, but the result goes to LoaderSyncCallback,
     * whose delayed start can be cancelled.
     */
    public static void syncBundle(final Activity activity, final IRnApp app, final RNConstants.DownLoadBundleScene scene, final IRnLoaderListener listener) {
        if (scene == RNConstants.DownLoadBundleScene.downLoadAndStart) {
            LoadingHelper.showLoading(activity);
        }
        BundleJsHelper.getBundleJsInfo(app, scene, new LoaderSyncCallback(app, scene, listener, activity));
    }


    /**
     * Fetches info in the downLoad scene, hands the bundle URL to the optional callback, then
     * starts the download with the four-argument start. A failure is only forwarded to the
     * callback.
     */
    public static void syncBundle(final Activity activity,final  IRnApp rnApp, final Callback<String> urlCallback) {
        BundleJsHelper.getBundleJsInfo(rnApp, RNConstants.DownLoadBundleScene.downLoad, new Callback<IBundleJsInfo>() {
            @Override
            public void onSuccess(IBundleJsInfo bundleJsInfo) {
                if(urlCallback != null){
                    String bundleUrl = bundleJsInfo.getBundleUrl();
                    urlCallback.onSuccess(bundleUrl);
                }
                FileCheckAndDownLoad.start(activity, RNConstants.DownLoadBundleScene.downLoad, rnApp, bundleJsInfo);
            }

            @Override
            public void onFail(String failMsg, String type) {
                if(urlCallback != null){
                    urlCallback.onFail(failMsg,type);
                }
            }

        });
    }
}
