/*
 * Keeps a registry of business bundles keyed by name and loads their scripts into one shared React
 * instance once its context is ready. The required call order is: init creates the host and
 * publishes the static instance, registerBizBundlePath and registerIMultiJsLoader fill in
 * configuration, and loadBundles starts context creation. When the context is initialized,
 * non-merged bundles are synced through RNHelper and loaded from their downloaded or asset path.
 * Merged bundles are resolved asynchronously through BundleJsHelper. Pending init listeners then
 * run once and are cleared.
 */
package com.lc.lib.rn.react.unpack;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.ReactContext;
import com.lc.lib.dispatch.callback.Callback;
import com.lc.lib.dispatch.util.Logger;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.download.FileCheckAndDownLoad;
import com.lc.lib.rn.download.RNCacheHelper;
import com.lc.lib.rn.download.RNConstants;
import com.lc.lib.rn.react.BundleJsHelper;
import com.lc.lib.rn.react.IBundleJsInfo;
import com.lc.lib.rn.react.IMultiBundleJsLoader;
import com.lc.lib.rn.react.RNHelper;
import com.lc.lib.rn.react.base.impl.RNBaseBundle;
import com.lc.lib.rn.react.bean.AssetBundle;
import com.lc.lib.rn.react.bean.RnApp;
import com.lc.lib.rn.react.helper.RnExceptionHelper;
import com.lc.lib.rn.react.listener.IRnExceptionHandler;
import com.lc.lib.rn.react.listener.IRnInitListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CallbackProgressHelper;

public class UnpackReactAppDebug implements ReactApplication {
    private final Map<String, AssetBundle> assetBundles = new HashMap<>();
    private ReactNativeHost reactNativeHost;
    @Nullable
    private IMultiBundleJsLoader multiBundleJsLoader;
    /**
     * Set to true when the context-initialized callback runs; nothing in this class sets it back
     * to false.
     */
    private volatile static boolean reactContextInited = false;
    private volatile static ReactApplication reactApplication;
    private Application application;
    private static List<IRnInitListener> initListeners;

    /**
     * Throws instead of returning null, so callers must call init first or check isInit.
     */
    public static ReactApplication getReactApplication() {
        if (reactApplication == null) {
            throw new NullPointerException("ReactApp must be init!");
        }
        return reactApplication;
    }

    public static boolean hasReactContextInited() {
        return reactContextInited;
    }

    /**
     * Every call builds a new host and replaces the static instance. The engine argument passed to
     * the host is null, and the host hands it on to its JS exception handler as is.
     */
    public static UnpackReactAppDebug init(Application application, List<ReactPackage> packages, String baseRnVersion) {
        UnpackReactAppDebug unpackReactAppDebug = new UnpackReactAppDebug();
        unpackReactAppDebug.reactNativeHost = new UnpackReactNativeHost(
                application, null,
                packages, RNBaseBundle.create("0.62", baseRnVersion));
        reactApplication = unpackReactAppDebug;
        unpackReactAppDebug.application = application;
        return unpackReactAppDebug;
    }

    public static boolean isInit() {
        return reactApplication != null;
    }

    /**
     * The preference key joins the tag, "unpack" and the key, so bundleKey "home" reads BUNDLE_TAG
     * + "unpackhome". It defaults to true, so unpacking stays on unless a stored value turns it
     * off.
     */
    private boolean isUnpackEnabled(String bundleKey) {
        String unpackIsEnable = FileCheckAndDownLoad.BUNDLE_TAG + "unpack" + bundleKey;
        return RNCacheHelper.getBoolean(unpackIsEnable, true, application);
    }

    /**
     * Each listener runs once, null entries are skipped, and the list is then cleared, so a
     * listener must be registered before the context callback fires to be notified.
     */
    private void notifyInitListeners() {
        if (initListeners == null) {
            return;
        }
        for (IRnInitListener initListener : initListeners) {
            if (initListener != null) {
                initListener.onUnpackReactInit();
            }
        }
        initListeners.clear();
    }

    /**
     * The list is created lazily on first registration; null listeners are accepted here and
     * skipped when notified.
     */
    public static void registerInitListener(IRnInitListener listener) {
        if (initListeners == null) {
            synchronized (UnpackReactAppDebug.class) {
                initListeners = new ArrayList<>();
            }
        }
        initListeners.add(listener);
    }

    public static void unRegisterInitListener(IRnInitListener listener) {
        if (listener != null && initListeners != null) {
            initListeners.remove(listener);
        }
    }

    /**
     * 获取RN包的信息
     */
    public AssetBundle getAssetBundleInfo(String moduleName) {
        return assetBundles.get(moduleName);
    }

    /**
     * Returns null for a key that was never registered.
     */
    public String getAssetsPathByModuleKey(String moduleKey) {
        IBundleCache assetBundle = assetBundles.get(moduleKey);
        return assetBundle == null ? null : assetBundle.getBundlePath();
    }

    public IMultiBundleJsLoader getMultiBundleJsLoader() {
        return multiBundleJsLoader;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    /**
     * True only when a bundle is registered under this key and its hash equals the fetched
     * bundle's hash; TextUtils.equals treats two null hashes as equal.
     */
    public boolean interceptSync(String businessKey, IBundleJsInfo bundle) {
        if (bundle == null) {
            return false;
        }

        AssetBundle bundleInfo = getAssetBundleInfo(businessKey);
        if (bundleInfo != null) {
            return TextUtils.equals(bundleInfo.getBundleHash(), bundle.getHash());
        }
        return false;
    }

    /**
     * Builds the name-to-path map of non-merged bundles to load. A bundle with a downloaded file
     * uses the download path only while unpacking is enabled; otherwise it is left out entirely
     * rather than falling back to its asset path. A bundle with no download uses its asset path.
     */
    private Map<String, String> getBundlePaths(){
        Map<String, String> map = new HashMap<>();
        for (String moduleName : assetBundles.keySet()) {
            if (assetBundles.get(moduleName).mergeServer) {
                continue;
            }
            if (FileCheckAndDownLoad.hasDownLoadBundleFile(new RnApp(moduleName))) {
                if (isUnpackEnabled(moduleName)) {
                    map.put(moduleName, FileCheckAndDownLoad.getDownloadBundlePath(new RnApp(moduleName)));
                }
            } else {
                map.put(moduleName, assetBundles.get(moduleName).getBundlePath());
            }
        }
        return map;
    }

    /**
     * The listener is attached before background creation starts, so the initialized callback
     * cannot fire before it is registered.
     */
    public void loadBundles() {
        ReactInstanceManager reactInstanceManager = reactNativeHost.getReactInstanceManager();
        reactInstanceManager.addReactInstanceEventListener(new ReactInstanceManager.ReactInstanceEventListener() {
            @Override
            public void onReactContextInitialized(ReactContext context) {
                Logger logger = Logger.instance("lib-rn");
                logger.d("Unpack-onReactContextInitialized--->");
                reactContextInited = true;
                // With the host built by init, this check always passes, because that host's
                // getUseDeveloperSupport returns false.
                if (!reactNativeHost.getUseDeveloperSupport()) {
                    // Syncing and merged-bundle loading happen only when a multi-bundle loader is
                    // registered. The non-merged scripts below are loaded whether or not one is.
                    if (multiBundleJsLoader != null) {
                        List<String> syncList = new ArrayList<>();
                        for (Map.Entry<String, AssetBundle> elist : assetBundles.entrySet()) {
                            if (!elist.getValue().mergeServer) {
                                syncList.add(elist.getKey());
                            } else {
                                loadMergedBundle(elist.getKey(), elist.getValue());
                            }
                        }
                        RNHelper.syncBundles(syncList);
                    }
                    // Example: with "a" registered and not merged and no download for it, the map
                    // holds a's asset path and that path is handed to loadScript.
                    for (Map.Entry<String, String> element : getBundlePaths().entrySet()) {
                        String businessKey = element.getKey();
                        String bundlePath = element.getValue();
                        CatalystInstance instance = DebugUnpackScriptLoadHelper.getCatalystInstance(getReactNativeHost());
                        DebugUnpackScriptLoadHelper.loadScript(application, instance, businessKey, bundlePath, false);
                        logger.d("loadScript-->bundlePath=" + bundlePath);
                    }
                }
                // Runs after the non-merged scripts are handed over, but merged bundles may still
                // be loading through their asynchronous callbacks.
                notifyInitListeners();
            }
        });
        try {
            reactInstanceManager.createReactContextInBackground();
        } catch (Exception e) {
            // Creation failures are not rethrown. They are passed to RnExceptionHelper as a
            // create-context exception, so the context callback and init listeners never run.
            RnExceptionHelper.getInstance().postException(null, null, IRnExceptionHandler.ExceptionType.TYPE_CREATE_CONTEXT, e, this);
        }
    }

    /**
     * On success, a hash matching the registered one loads the asset path. Otherwise, if a
     * download exists and unpacking is enabled, the download path is loaded only when it equals
     * the cache path for the fetched hash; if it does not, a new download is started and nothing
     * is loaded now. With no download, or with unpacking disabled, nothing is loaded.
     */
    private void loadMergedBundle(String businessKey, AssetBundle assetBundle) {
        BundleJsHelper.getBundleJsInfo(new RnApp(businessKey), RNConstants.DownLoadBundleScene.downLoad, new Callback<IBundleJsInfo>() {
            @Override
            public void onSuccess(IBundleJsInfo bundle) {
                Logger logger = Logger.instance("lib-rn");
                String bundlePath = assetBundle.getBundlePath();
                if (interceptSync(businessKey, bundle)) {
                    CatalystInstance instance = DebugUnpackScriptLoadHelper.getCatalystInstance(getReactNativeHost());
                    DebugUnpackScriptLoadHelper.loadScript(application, instance, businessKey, bundlePath, false);
                    logger.d("loadScript-->bundlePath=" + bundlePath);
                } else {
                    if (FileCheckAndDownLoad.hasDownLoadBundleFile(new RnApp(businessKey))) {
                        if (isUnpackEnabled(businessKey)) {
                            String downloadBundlePath = FileCheckAndDownLoad.getDownloadBundlePath(new RnApp(businessKey));
                            String tempPath = FileCheckAndDownLoad.getBundleJsCachePath(bundle.getHash());
                            if (TextUtils.equals(downloadBundlePath, tempPath)) {
                                CatalystInstance instance = DebugUnpackScriptLoadHelper.getCatalystInstance(getReactNativeHost());
                                DebugUnpackScriptLoadHelper.loadScript(application, instance, businessKey, downloadBundlePath, false);
                                logger.d("loadScript-->bundlePath=" + downloadBundlePath);
                            } else {
                                FileCheckAndDownLoad.syncBundleDownload(new RnApp(businessKey), bundle, null);
                            }
                        }
                    }
                }
            }

            @Override
            public void progress(int persent) {
                CallbackProgressHelper.reportProgress(this, persent);
            }

            // Failures are ignored, so the merged bundle simply stays unloaded.
            @Override
            public void onFail(String code, String error) {
            }
        });
    }

    /**
     * Registering an existing key replaces its entry. Each overload returns this for chaining, and
     * the hash given in the other overloads is what interceptSync compares.
     */
    public UnpackReactAppDebug registerBizBundlePath(String businessKey, String assetsPath) {
        assetBundles.put(businessKey, new AssetBundle.Builder(businessKey, assetsPath).builder());
        return this;
    }

    public UnpackReactAppDebug registerIMultiJsLoader(IMultiBundleJsLoader multiBundleJsLoader) {
        this.multiBundleJsLoader = multiBundleJsLoader;
        return this;
    }

    public UnpackReactAppDebug registerBizBundlePath(String businessKey, String assetsPath, String hash) {
        assetBundles.put(businessKey, new AssetBundle.Builder(businessKey, assetsPath).hash(hash).builder());
        return this;
    }

    public UnpackReactAppDebug registerBizBundlePath(String businessKey, String assetsPath, String hash, String version) {
        assetBundles.put(businessKey, new AssetBundle.Builder(businessKey, assetsPath).hash(hash).version(version).builder());
        return this;
    }
}
