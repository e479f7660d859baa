/*
 * Runs one React Native engine that loads split JS business bundles on top of a shared base
 * bundle, all into a single CatalystInstance. loadBundles starts background context creation, and
 * when the context is ready onReactContextInitialized can sync pre-download bundles, load cached
 * cover bundles and then fire the registered init listeners. loadScript is the single path that
 * feeds a bundle from assets or a file into the CatalystInstance and records it in runnerApps
 * under its app id. preloadCount, preloadEnabled and the configured maximum limit how many bundles
 * are preloaded. The static flags and instance are shared by every engine in the process.
 */
package com.lc.lib.rn.react.unpack;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.JSBundleLoaderDelegate;
import com.facebook.react.bridge.ReactContext;
import com.lc.lib.dispatch.callback.Callback;
import com.lc.lib.dispatch.util.JsonHelper;
import com.lc.lib.rn.Logs;
import com.lc.lib.rn.buried.IEngineTracker;
import com.lc.lib.rn.buried.RNEngineTracker;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.download.FileCheckAndDownLoad;
import com.lc.lib.rn.download.RNCacheHelper;
import com.lc.lib.rn.download.RNConstants;
import com.lc.lib.rn.react.IBundleJsInfo;
import com.lc.lib.rn.react.IRunnerRnApp;
import com.lc.lib.rn.react.RNConfigManager;
import com.lc.lib.rn.react.RNHelper;
import com.lc.lib.rn.react.base.IRNBaseBundle;
import com.lc.lib.rn.react.base.IRNBaseVersion;
import com.lc.lib.rn.react.bean.AssetBundle;
import com.lc.lib.rn.react.bean.AssetBundleInfo;
import com.lc.lib.rn.react.bean.RnApp;
import com.lc.lib.rn.react.bean.RnRunningApp;
import com.lc.lib.rn.react.helper.RnExceptionHelper;
import com.lc.lib.rn.react.listener.IRnExceptionHandler;
import com.lc.lib.rn.react.listener.IRnInitListener;
import com.lc.lib.rn.react.util.AppUtil;
import com.lc.stl.helper.ContextHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.BaseBundleFactory;
import unnamed.CallbackProgressHelper;
import unnamed.RnAppUtils;

public class UnpackReactApp implements ILCReactEngine {

    /**
     * Shared by all engines: the first syncPreDownloadBundles call in any engine sets it, and
     * later calls in this or any other engine skip the sync.
     */
    public static final AtomicBoolean preDownloadStarted = new AtomicBoolean(false);
    /**
     * The main engine, set only by init; getReactApplication throws while it is null and
     * isMainEngine compares against it.
     */
    public static volatile ILCReactEngine instance;
    public final RNEngineTracker engineTracker;
    /**
     * Number of bundles scheduled for preloading, compared with the configured maximum in
     * isPreloadable.
     */
    public final AtomicInteger preloadCount = new AtomicInteger(0);
    /**
     * Makes loadCachedBundles do its work only on its first call for this engine.
     */
    public final AtomicBoolean coverLoadStarted = new AtomicBoolean(false);
    /**
     * 0 before loading, 1 once loadBundles starts context creation, 2 after the context
     * initializes or its creation throws; isActive treats 1 as active.
     */
    public final AtomicInteger initState = new AtomicInteger(0);
    /**
     * Keyed by app id. releaseRunningApp stores null instead of removing the key, so values() can
     * hold nulls.
     */
    public final Map<String, IRunnerRnApp> runnerApps;
    public final AtomicBoolean released = new AtomicBoolean(false);
    /**
     * Chooses in loadCoverBundles whether cached bundles load immediately or wait for the init
     * listener.
     */
    public volatile boolean reactContextInitialized = false;
    public boolean preloadEnabled = true;
    public Application application;
    public IRNBaseBundle baseBundle;
    public ReactNativeHost reactNativeHost;
    public List<IRnInitListener> initListeners;

    public UnpackReactApp() {
        this.engineTracker = new RNEngineTracker();
        this.runnerApps = new HashMap<>();
    }

    /**
     * Builds a base bundle from the given version, wires a host around it and starts loading with
     * cover loading off; unlike init it neither sets the static instance nor registers with
     * UnpackEngineManager.
     */
    public static UnpackReactApp createReactApp(IRNBaseVersion baseVersion) {
        UnpackReactApp app = new UnpackReactApp();
        IRNBaseBundle bundle = BaseBundleFactory.create(baseVersion.getBaseVersion());
        app.reactNativeHost = new UnpackReactNativeHost(ContextHelper.getApp(), app, RNConfigManager.getInstance().getPackages(), bundle);
        app.baseBundle = bundle;
        app.application = ContextHelper.getApp();
        app.loadBundles(false);
        return app;
    }

    public static ILCReactEngine getReactApplication() {
        if (instance == null) {
            throw new NullPointerException("ReactApp must be init!");
        }
        return instance;
    }

    /**
     * Sets the main instance and registers it with UnpackEngineManager but starts no loading;
     * context creation begins only when loadBundles is called.
     */
    public static UnpackReactApp init(Application application, IRNBaseBundle baseBundle) {
        UnpackReactApp app = new UnpackReactApp();
        app.reactNativeHost = new UnpackReactNativeHost(application, app, RNConfigManager.getInstance().getPackages(), baseBundle);
        app.baseBundle = baseBundle;
        instance = app;
        app.application = application;
        UnpackEngineManager.getManager().addEngine(app);
        return app;
    }

    public static boolean isInit() {
        return instance != null;
    }

    @Override
    public void addRunnerApp(IRunnerRnApp runnerRnApp) {
        // A later runner with the same app id replaces the earlier one.
        runnerApps.put(runnerRnApp.getAppId(), runnerRnApp);
    }

    @Override
    public boolean canLoadApp(@NonNull IRnApp rnApp) {
        // A null base version on the app skips the check; otherwise it must equal this engine's,
        // e.g. engine "1" and app "2" gives false.
        if (rnApp.getBaseVersion() != null) {
            if (!TextUtils.equals(getBaseBundle().getBaseVersion(), rnApp.getBaseVersion())) {
                return false;
            }
        }
        IRunnerRnApp runningApp = runnerApps.get(rnApp.getAppId());
        // Loadable when no runner is registered for the id, or the registered runner accepts the
        // app through available.
        return runningApp == null || runningApp.available(rnApp);
    }

    @Override
    public boolean containsBundle(IBundleCache bundleCache) {
        if (bundleCache == null) {
            return false;
        }
        Collection<IRunnerRnApp> runnerRnAppList = runnerApps.values();
        // Matches by bundle path only; null slots left by releaseRunningApp are skipped.
        for (IRunnerRnApp runner : runnerRnAppList) {
            if (runner != null) {
                if (TextUtils.equals(bundleCache.getBundlePath(), runner.getBundlePath())) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public IRNBaseBundle getBaseBundle() {
        return baseBundle;
    }

    @Override
    public IEngineTracker getEngineTracker() {
        return this.engineTracker;
    }

    @Override
    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    @Override
    public IRunnerRnApp getRunningApp(IRnApp rnApp) {
        return runnerApps.get(rnApp.getAppId());
    }

    @Override
    public Collection<IRunnerRnApp> getRunningApps() {
        return runnerApps.values();
    }

    /**
     * Also false after releaseRunningApp, because the key then maps to null.
     */
    public boolean hasLoadApp(IRnApp rnApp) {
        return runnerApps.get(rnApp.getAppId()) != null;
    }

    @Override
    public boolean hasReactContextInit() {
        return reactContextInitialized;
    }

    //加载缓存的bundle
    public final void loadCachedBundles() {
        if (!coverLoadStarted.get()) {
            coverLoadStarted.set(true);
            //加载缓存包之前先同步预下载
            syncPreDownloadBundles();
            // Turns preloading back on even when loadBundles(false) had turned it off.
            preloadEnabled = true;
            for (IBundleCache cache : getPreloadBundles()) {
                if (cache != null && !TextUtils.isEmpty(cache.getBundlePath())) {
                    // Checked per bundle as the count grows; with a maximum of 2 the counts 0, 1
                    // and 2 pass, so at most three bundles get through here.
                    if (isPreloadable(cache)) {
                        IRunnerRnApp rnRunningApp = new RnRunningApp.Builder(cache.getAppId(), "", cache.getBundlePath())
                                .bundleVersion(cache.getVersion())
                                .bundleHash(cache.getBundleHash()).baseVersion(cache.getBaseVersion())
                                .unpack(true).builder();
                        loadScript(application, rnRunningApp, false);
                        Logs.rn.d("loadScript-->moduleKey=" + cache.getAppId()
                                + ", from = " + cache);
                        // Counted whether or not loadScript actually loaded the bundle.
                        incrementPreloadCount();
                    }
                }
            }
        }
    }

    /**
     * True only when the asset bundle for the key exists and its hash equals the update's hash.
     */
    @Deprecated
    public boolean interceptSync(String moduleKey, IBundleJsInfo bundleUpdateInfo) {
        if (bundleUpdateInfo == null) {
            return false;
        }
        AssetBundle bundle = RNConfigManager.getInstance().getAssetBundleInfo(moduleKey);
        if (bundle != null) {
            return TextUtils.equals(bundle.getBundleHash(), bundleUpdateInfo.getHash());
        }
        return false;
    }

    /**
     * Once release() has run the engine is inactive. Otherwise initState 1 means loading has
     * started and is reported as active before any CatalystInstance exists, and after that the
     * live, undestroyed instance decides.
     */
    @Override
    public boolean isActive() {
        if (released.get()) {
            return false;
        }
        if (isInit() && initState.get() == 1) {
            return true;
        }
        ReactNativeHost reactNativeHost = getReactNativeHost();
        CatalystInstance catalystInstance = UnpackEngineManager.getCatalystInstance(reactNativeHost);
        return catalystInstance != null && !catalystInstance.isDestroyed();
    }

    @Override
    public boolean isAppRunning(IRnApp rnApp) {
        IRnApp runnerRnApp = runnerApps.get(rnApp.getAppId());
        return runnerRnApp != null && runnerRnApp.available(rnApp);
    }

    @Override
    public boolean isMainEngine() {
        return instance == this;
    }

    public final void syncPreDownloadBundles() {
        if (!preDownloadStarted.get()) {
            preDownloadStarted.set(true);
            // Sync runs only when a multi-bundle JS loader is configured, but the flag above is
            // set either way.
            if (RNConfigManager.getInstance().getMultiBundleJsLoader() != null) {
                // 1.找出支持拆包,且支持预下载的包
                // 2.同步这些包,完成后加载可以预加载的缓存
                List<String> updateKeys = new ArrayList<>();
                // Gathers the app ids of asset bundles marked for pre-download.
                Set<Map.Entry<String, AssetBundle>> entries = RNConfigManager.getInstance().getAssetUnpackBizBundles().entrySet();
                for (Map.Entry<String, AssetBundle> entry : entries) {
                    if (entry.getValue() != null && entry.getValue().isPreDownload()) {
                        updateKeys.add(entry.getKey());
                    }
                }
                RNHelper.syncBundles(updateKeys, new Callback<IBundleCache>() {
                    @Override
                    public void onSuccess(IBundleCache t) {
                        if (t != null && !TextUtils.isEmpty(t.getBundlePath())) {
                            AssetBundle assetBundle = RNConfigManager.getInstance().getAssetUnpackBizBundles().get(t.getAppId());
                            // Preloading is allowed if either the asset config or the synced cache
                            // itself asks for it.
                            boolean enablePreload = assetBundle != null && assetBundle.preload();
                            if (t.preload()) {
                                enablePreload = true;
                            }
                            // Requires a matching base version, room under the preload limit and
                            // no runner already registered for the app id.
                            if (isPreloadable(t)
                                    && enablePreload
                                    && runnerApps.get(t.getAppId()) == null) {
                                if (t.available()) {
                                    IRunnerRnApp runnerRnApp = new RnRunningApp.Builder(t.getAppId(), "", t.getBundlePath())
                                            .bundleVersion(t.getVersion())
                                            .bundleHash(t.getBundleHash())
                                            .baseVersion(t.getBaseVersion())
                                            .unpack(true)
                                            .builder();
                                    // Here the count is raised before loadScript runs, not after
                                    // it.
                                    incrementPreloadCount();
                                    Logs.rn.d("coverLoadBundle() -->" + t);
                                    loadScript(application, runnerRnApp, false);
                                }
                            }
                        }
                    }

                    @Override
                    public void progress(int progress) {
                        CallbackProgressHelper.progress(this, progress);
                    }

                    @Override
                    public void onFail(@NonNull String code, @NonNull String s) {
                    }
                });
            }
        }
    }

    public final boolean isPreloadable(IBundleCache bundleCache) {
        // A null cache skips the base version check; a non-null one with a different base version
        // is never preloadable.
        if (bundleCache != null && !TextUtils.equals(bundleCache.getBaseVersion(), getBaseBundle().getBaseVersion())) {
            return false;
        }
        //预加载数量不超过配置的上限
        return preloadEnabled
                && preloadCount.get() <= RNConfigManager.getInstance().getMaxPreloadCount();
    }

    /**
     * Lists bundles to preload, sorted by ascending preloadPriority, so a lower value loads first.
     */
    public final List<IBundleCache> getPreloadBundles() {
        List<IBundleCache> assetCaches = new ArrayList<>();
        Map<String, AssetBundle> appBundleMap = RNConfigManager.getInstance().getAssetUnpackBizBundles();
        Set<String> keys = appBundleMap.keySet();
        for (String key : keys) {
            AssetBundle bundle = appBundleMap.get(key);
            if (bundle != null) {
                // merge server同步的包不许预加载
                if (bundle.mergeServer) {
                    continue;
                }
                // 需要手动预加载
                if (bundle.isPreload()) {
                    // If a downloaded file exists, the persisted cache entry is used, but only
                    // while unpack is enabled for the key; the asset copy is not used as a
                    // fallback in that case.
                    if (FileCheckAndDownLoad.hasDownLoadBundleFile(new RnApp(key, "", bundle.getVersion()))) {
                        if (isUnpackEnabled(key)) {
                            assetCaches.add(RNCacheHelper.getBundleSpKey(key, ContextHelper.getAppContext()));
                        }
                    } else if (!TextUtils.isEmpty(bundle.getBundlePath())) {
                        // With no downloaded file, the asset bundle itself is used when it has a
                        // path.
                        assetCaches.add(bundle);
                    }
                }
            }
        }
        //按预加载优先级排序
        Collections.sort(assetCaches, (a, b) -> Integer.compare(a.preloadPriority(), b.preloadPriority()));
        return assetCaches;
    }

    public final void incrementPreloadCount() {
        preloadCount.incrementAndGet();
    }

    public void loadBundles() {
        loadBundles(true);
    }

    @Override
    public void loadCoverBundles() {
        if (reactContextInitialized) {
            Logs.rn.e("loadCoverBundles()----> reactContextInitialized");
            loadCachedBundles();
        } else {
            Logs.rn.e("loadCoverBundles()----> unInitReactContext");
            // Defers loading until notifyInitListeners runs after context initialization.
            registerInitListener(() -> {
                loadCachedBundles();
            });
        }
    }

    @Override
    public void loadScript(Context context, IRunnerRnApp runnerApp, final boolean backUp) {
        String bundlePath = runnerApp.getBundlePath();
        IRunnerRnApp runningApp = getRunningApp(runnerApp);
        JSBundleLoaderDelegate instance = UnpackEngineManager.getCatalystInstance(getReactNativeHost());
        // Without a CatalystInstance nothing is loaded, registered or stamped.
        if (instance == null) {
            Logs.rn.e("loadScript ---> instance isNull !!!");
            return;
        }
        if (runningApp != null) {
            Logs.rn.i("Found runningApp==>", runningApp);
            Logs.rn.i("While runningApp==>", runnerApp);
            // The same hash already running means the script is not reloaded; only the stamp is
            // refreshed.
            if (TextUtils.equals(runningApp.getHash(), runnerApp.getHash())) {
                if (!TextUtils.equals(runningApp.getAppId(), runnerApp.getAppId())) {
                    //hash一致但appId不一致时, 也登记该app
                    addRunnerApp(runnerApp);
                }
                runningApp.updateRunningStamp();
                return;
            }
        }
        try {
            // Paths with the asset prefix load through the AssetManager, and a null context falls
            // back to the app context.
            if (bundlePath.startsWith(RNConstants.ASSET_SUF)) {
                if (context == null) {
                    context = ContextHelper.getAppContext();
                }
                Logs.rn.d("CatalystInstance Load from assets id:%s  runnerRnApp:%s", runnerApp.getUniId(), runnerApp);
                instance.loadScriptFromAssets(context.getAssets(), bundlePath, backUp);
                addRunnerApp(runnerApp);
            } else {
                Logs.rn.d("CatalystInstance Load from file id:%s  runnerRnApp:%s", runnerApp.getUniId(), runnerApp);
                // The literal path "debug" goes to loadScriptFromFile without a file existence
                // check.
                if (TextUtils.equals("debug", bundlePath)) {
                    instance.loadScriptFromFile(bundlePath, bundlePath, backUp);
                    addRunnerApp(runnerApp);
                } else {
                    File file = new File(bundlePath);
                    // A missing file is skipped silently: nothing is registered, though the stamp
                    // below is still updated.
                    if (file.exists()) {
                        instance.loadScriptFromFile(bundlePath, bundlePath, backUp);
                        addRunnerApp(runnerApp);
                    }
                }
            }
        } catch (Exception e) {
            // A load failure is reported to RnExceptionHelper as TYPE_LOAD_SCRIPT and the runner
            // stays unregistered.
            Logs.rn.e("loadScript error runningApp = " + runnerApp);
            RnExceptionHelper.getInstance().postException(this, runnerApp, IRnExceptionHandler.ExceptionType.TYPE_LOAD_SCRIPT, e, this);
        }
        runnerApp.updateRunningStamp();
    }

    public final boolean isUnpackEnabled(String moduleKey) {
        // Persisted per module key under BUNDLE_TAG + "unpack" + key, and true when never stored.
        return RNCacheHelper.getBoolean(FileCheckAndDownLoad.BUNDLE_TAG + "unpack" + moduleKey, true, application);
    }

    public final void onReactContextInitialized(boolean cover, ReactContext context) {
        // State and flag are set before cover loading, so loadCoverBundles takes its immediate
        // branch instead of registering a listener.
        initState.set(2);
        Logs.rn.d("Unpack-onReactContextInitialized--->");
        engineTracker.trackBaseBundleEnd();
        reactContextInitialized = true;
        if (cover) {
            // loadCachedBundles calls syncPreDownloadBundles again, but by then the static flag
            // makes that second call a no-op.
            syncPreDownloadBundles();
            loadCoverBundles();
        }
        // Listeners run last, after any cover loading has been started.
        notifyInitListeners();
    }

    public final void cleanOutdatedBundleCaches() {
        // For each asset bundle, reads its bundleInfo.json and may drop the persisted cache for
        // that app id.
        Collection<AssetBundle> assetBundles = RNConfigManager.getInstance().getAssetUnpackBizBundles().values();
        for (AssetBundle assetBundle : assetBundles) {
            try {
                if (!TextUtils.isEmpty(assetBundle.getBundlePath())) {
                    // The info file sits beside the bundle: "x/main.jsbundle" becomes
                    // "x/bundleInfo.json".
                    String bundleJson = AppUtil.getBundleJson(assetBundle.getBundlePath().replaceAll("main\\.jsbundle", "bundleInfo.json"));
                    if (!TextUtils.isEmpty(bundleJson)) {
                        AssetBundleInfo assetBundleInfo = (AssetBundleInfo) JsonHelper.fromJson(bundleJson, AssetBundleInfo.class);
                        if (assetBundleInfo != null) {
                            assetBundle.setBundleInfo(assetBundleInfo);
                        } else {
                            // Unparseable info skips this bundle without touching its cache.
                            continue;
                        }
                        IBundleCache bundleCache = RNCacheHelper.getBundleSpKey(assetBundle.getAppId(), ContextHelper.getAppContext());
                        if (bundleCache != null) {
                            if (!TextUtils.equals(assetBundle.getVersion(), bundleCache.getVersion())) {
                                // Only when the versions differ and isVersionAtLeast(asset
                                // version, cached version) holds, and the asset bundle requests
                                // clearing, is the cache removed with the bundle's gray flag.
                                if (RnAppUtils.isVersionAtLeast(assetBundle.getVersion(), bundleCache.getVersion())) {
                                    //检查是否需要清空
                                    if (assetBundle.isClearCache()) {
                                        Logs.rn.i("RN包清理-->moduleKey:%s \n\t\t\t预埋版本:%s  hash=%s   \n\t\t\tclean version:%s  hash=%s",
                                                assetBundle.getAppId(),
                                                assetBundle.getVersion(), assetBundle.getBundleHash(),
                                                bundleCache.getVersion(), bundleCache.getBundleHash());
                                        RNCacheHelper.removeBundleCache(assetBundle.getAppId(), assetBundle.getGrayFlag());
                                    }
                                }
                            }
                        }
                    }
                }
            } catch (Exception e) {
                // A failure affects only this bundle; the loop goes on to the next one.
                Logs.rn.e("load bundleInfo.json fail moduleKey:" + assetBundle.getAppId());
            }
        }
    }

    /**
     * 通知初始化完成
     */
    public final void notifyInitListeners() {
        if (this.initListeners == null) {
            return;
        }
        for (IRnInitListener listener : this.initListeners) {
            if (listener != null) {
                listener.onUnpackReactInit();
            }
        }
        // Clearing makes each registered listener fire at most once.
        this.initListeners.clear();
    }

    @Override
    public void registerInitListener(IRnInitListener listener) {
        // The list is created lazily on first registration.
        if (initListeners == null) {
            synchronized (UnpackReactApp.class) {
                initListeners = new ArrayList<>();
            }
        }
        initListeners.add(listener);
    }

    @Override
    public void release() {
        // Set before destroy, so isActive reports false even if destroy throws.
        released.set(true);
        try {
            getReactNativeHost().getReactInstanceManager().destroy();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void releaseRunningApp(IRunnerRnApp runnerApp) {
        if (runnerApp == null) {
            return;
        }
        // Stores null under the key instead of removing it, so hasLoadApp and isAppRunning return
        // false while the key stays in the map.
        runnerApps.put(runnerApp.getAppId(), null);
    }

    public void syncCoverBundles() {
        // Delegates to syncPreDownloadBundles, so it runs at most once per process.
        syncPreDownloadBundles();
    }

    @Override
    public void unRegisterInitListener(IRnInitListener listener) {
        if (listener != null && initListeners != null) {
            initListeners.remove(listener);
        }
    }

    public void loadBundles(boolean enableCover) {
        preloadEnabled = enableCover;
        engineTracker.trackBaseBundleStart();
        // Reported as active by isActive from here until a CatalystInstance exists.
        initState.set(1);
        ReactInstanceManager instanceManager = reactNativeHost.getReactInstanceManager();
        //先清理过期缓存
        cleanOutdatedBundleCaches();
        // Registered before context creation starts, so the initialization event cannot be missed;
        // enableCover is passed through to decide cover loading.
        instanceManager.addReactInstanceEventListener(context -> onReactContextInitialized(enableCover, context));
        try {
            instanceManager.createReactContextInBackground();
        } catch (Exception e) {
            RnExceptionHelper.getInstance().postException(this, null, IRnExceptionHandler.ExceptionType.TYPE_CREATE_CONTEXT, e, this);
            // On failure the state leaves 1, so isActive falls back to checking the
            // CatalystInstance, which may not exist.
            initState.set(2);
        }
    }
}
