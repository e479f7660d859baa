/*
 * Holds the process-wide React Native configuration in one lazily created singleton. This covers
 * JS loaders, update and error handlers, the React package list, debug switches, the current
 * language, and three bundle maps. bizAssetBundles is filled by the registerBiz methods and keyed
 * by app id, assetBundles by addAssetBundlePath, and baseBundles by setBaseBundles keyed by base
 * version. getAssetBundle looks in assetBundles first and falls back to bizAssetBundles only after
 * UnpackReactApp has been initialized. The overload taking an IRnApp also requires the bundle to
 * be available for that app. Registration methods return this so calls can be chained.
 */
package com.lc.lib.rn.react;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.lc.debug.guide.DebugPluginHelper;
import com.lc.debug.guide.provider.IDebugConfigProvider;
import com.lc.lib.rn.buried.IRNErrorTracker;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.base.EngineVersion;
import com.lc.lib.rn.react.base.IRNBaseBundle;
import com.lc.lib.rn.react.bean.AssetBundle;
import com.lc.lib.rn.react.listener.IAppForceUpdateListener;
import com.lc.lib.rn.react.listener.IAppUpdateHandler;
import com.lc.lib.rn.react.listener.IRnForceUpgradeHandler;
import com.lc.lib.rn.react.listener.IRnStartInterceptor;
import com.lc.lib.rn.react.unpack.UnpackReactApp;
import com.lc.lib.rn.react.util.RNLifecycleCallbacks;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @des：RN依赖项
 */
public class RNConfigManager {
    /**
     * volatile so that the double-checked creation in getInstance publishes a fully built instance
     * to other threads.
     */
    public static volatile RNConfigManager instance;
    /**
     * Defaults to true; forceUpdateEnable reports it and setForceUpdateEnable changes it.
     */
    public boolean forceUpdate = true;
    /**
     * The list object is never replaced; setPackages swaps its contents in place, so lists already
     * returned by getPackages see the new packages.
     */
    public final List<ReactPackage> packages = new ArrayList<>();
    public IRnStartInterceptor rnStartInterceptor;
    public IAppUpdateHandler appUpdateHandler;
    public IAppForceUpdateListener appForceUpdateListener;
    public IRnForceUpgradeHandler rnForceUpgradeHandler;
    public IBundleJsLoader previewLoader;
    public IBundleJsLoader loader;
    public IMultiBundleJsLoader multiBundleJsLoader;
    public IRNErrorTracker rnErrorTracker;
    /**
     * An empty list means every app id counts as a debug app in isDebugAppId.
     */
    public List<String> debugAppIds = new ArrayList<>();
    public int maxPreloadCount = 10;

    public boolean debug = false;
    /**
     * 当前的语言
     */
    public String language = "";
    public boolean patchEnabled;
    public boolean newDownloadEnabled;
    /**
     * Registered bundles keyed by app id; a second registration for the same id replaces the
     * first.
     */
    public final Map<String, AssetBundle> bizAssetBundles = new HashMap<>();
    /**
     * Bundles added by addAssetBundlePath, keyed by app id; remove deletes from this map only.
     */
    public final Map<String, IBundleCache> assetBundles = new HashMap<>();
    /**
     * Base bundles keyed by their base version string.
     */
    public final Map<String, IRNBaseBundle> baseBundles = new HashMap<>();

    public static RNConfigManager getInstance() {
        if (instance == null) {
            synchronized (RNConfigManager.class) {
                if (instance == null) {
                    instance = new RNConfigManager();
                }
            }
        }
        return instance;
    }

    /**
     * A null or empty list makes every app a debug app. With the list ["a"], "a" gives true and
     * "b" gives false.
     */
    public final boolean isDebugAppId(String appId) {
        List<String> appIds = getInstance().getDebugAppIds();
        if (appIds == null || appIds.isEmpty()) {
            return true;
        }
        return getInstance().getDebugAppIds().contains(appId);
    }

    public RNConfigManager addAssetBundlePath(String appId, String bundlePath) {
        // Empty app ids are ignored; the bundle is marked as not unpacked and replaces any earlier
        // entry for that id.
        if (!TextUtils.isEmpty(appId)) {
            AssetBundle assetBundle = new AssetBundle.Builder(appId, bundlePath).builder();
            assetBundle.setUnpack(false);

            assetBundles.put(appId, assetBundle);
        }
        return this;
    }

    public boolean appForceUpdateEnable() {
        // Enabled exactly when an IAppForceUpdateListener has been set.
        return appForceUpdateListener != null;
    }

    /**
     * 判断是否开启了debug
     */
    public boolean debuggable() {
        IDebugConfigProvider debugConfigProvider = DebugPluginHelper.getInstance().getConfigProvider();
        // True when the local debug flag is set or the debug plugin's config provider reports RN
        // debug.
        return debug || (debugConfigProvider != null && debugConfigProvider.isRnDebug());
    }

    public boolean forceUpdateEnable() {
        return forceUpdate;
    }

    public IAppForceUpdateListener getAppForceUpdateListener() {
        return appForceUpdateListener;
    }

    public IAppUpdateHandler getAppUpdateHandler() {
        return appUpdateHandler;
    }

    /**
     * 获取自身本地化的AssetBundle
     */
    public IBundleCache getAssetBundle(String appId) {
        // Returns null for an empty id. An entry in assetBundles wins; bizAssetBundles is
        // consulted only when there is none and UnpackReactApp is initialized.
        if (TextUtils.isEmpty(appId)) {
            return null;
        }

        IBundleCache assetBundle = assetBundles.get(appId);
        if (assetBundle == null && UnpackReactApp.isInit()) {
            return getUnpackAssetsBundle(appId);
        }
        return assetBundle;
    }

    public AssetBundle getAssetBundleInfo(String assetBundleName) {
        return bizAssetBundles.get(assetBundleName);
    }

    @NonNull
    public Map<String, AssetBundle> getAssetUnpackBizBundles() {
        // Returns the live map rather than a copy, so changes made through it affect later
        // lookups.
        return bizAssetBundles;
    }

    public IRNBaseBundle getBaseBundle(@EngineVersion String engineVersion) {
        return baseBundles.get(engineVersion);
    }

    public List<String> getDebugAppIds() {
        return debugAppIds;
    }

    public String getLanguage() {
        // Never returns null, even if a null language was stored.
        return language == null ? "" : language;
    }

    public IBundleJsLoader getLoader() {
        return loader;
    }

    public int getMaxPreloadCount() {
        return maxPreloadCount;
    }

    public IMultiBundleJsLoader getMultiBundleJsLoader() {
        return multiBundleJsLoader;
    }

    public List<ReactPackage> getPackages() {
        return packages;
    }

    public IBundleJsLoader getPreviewLoader() {
        return previewLoader;
    }

    public IRnForceUpgradeHandler getRNForceUpgradeHandler() {
        return rnForceUpgradeHandler;
    }

    public IRNErrorTracker getRnErrorTracker() {
        return rnErrorTracker;
    }

    public IRnStartInterceptor getRnStartInterceptor() {
        return rnStartInterceptor;
    }

    public String getTag() {
        return "TAG_RN";
    }

    /**
     * 根据appId获取解包的BUNDLE
     */
    public IBundleCache getUnpackAssetsBundle(String appId) {
        // Unlike getAssetBundle, this reads bizAssetBundles whether or not UnpackReactApp is
        // initialized.
        return bizAssetBundles.get(appId);
    }

    /**
     * 是否打包在Assets
     */
    public boolean isAssetModuleKey(String appId) {
        // True for any app id registered through registerBizBundlePath or registerBizModule.
        return bizAssetBundles.containsKey(appId);
    }

    public boolean isNewDownloadEnable() {
        return newDownloadEnabled;
    }

    public boolean isPatchEnable() {
        return patchEnabled;
    }

    public RNConfigManager registerBizBundlePath(String appId, String bundlePath) {
        // The two-argument form always marks the bundle for preload.
        AssetBundle config = new AssetBundle.Builder(appId, bundlePath).preload(true).builder();
        bizAssetBundles.put(appId, config);
        return this;
    }

    public RNConfigManager registerBizBundlePath(String appId, String bundlePath, String hash) {
        // Sets only the hash; the preload setting is left to the AssetBundle builder.
        AssetBundle config = new AssetBundle.Builder(appId, bundlePath).hash(hash).builder();
        bizAssetBundles.put(appId, config);
        return this;
    }

    /**
     * 判断某个RN模块是否开启了debug
     */
    public boolean debuggable(String appId) {
        IDebugConfigProvider debugConfigProvider = DebugPluginHelper.getInstance().getConfigProvider();
        // Combines the global debug switch with the per-app list. For example, with debug on and
        // an empty list, every app is debuggable; with debug off, none is.
        return (debug || (debugConfigProvider != null && debugConfigProvider.isRnDebug())) && isDebugAppId(appId);
    }

    public RNConfigManager registerBizBundlePath(String appId, String bundlePath, boolean preload) {

        AssetBundle config = new AssetBundle.Builder(appId, bundlePath).preload(preload).builder();
        bizAssetBundles.put(appId, config);
        return this;
    }

    public IBundleCache getAssetBundle(IRnApp rnApp) {
        // Returns null for a null app or app id, and also when the found bundle reports it is not
        // available for this app.
        if (rnApp == null || rnApp.getAppId() == null) {
            return null;
        }

        IBundleCache assetBundle = getAssetBundle(rnApp.getAppId());
        if (assetBundle != null && assetBundle.available(rnApp)) {
            return assetBundle;
        }

        return null;
    }

    public RNConfigManager registerBizBundlePath(String appId, String bundlePath, boolean preload, boolean preDownload) {
        AssetBundle config = new AssetBundle.Builder(appId, bundlePath).preload(preload).preDownload(preDownload).builder();
        bizAssetBundles.put(appId, config);
        return this;
    }

    public RNConfigManager registerBizModule(String appId, boolean preload, int priority) {
        if (TextUtils.isEmpty(appId)) {
            return this;
        }
        // Registers a module with an empty bundle path, carrying only its preload flag and preload
        // priority.
        AssetBundle.Builder config = new AssetBundle.Builder(appId, "");
        config.preload(preload);
        config.preloadPriority(priority);
        bizAssetBundles.put(appId, config.builder());
        return this;
    }

    /**
     * 动态加载多业务jsBundle加载器
     */
    public void registerMultiJsLoader(IMultiBundleJsLoader multiJsLoader) {
        this.multiBundleJsLoader = multiJsLoader;
    }

    /**
     * 移除缓存记录AssetBundle
     *
     * @param appId appId
     */
    public void remove(String appId) {
        assetBundles.remove(appId);
    }

    public void setAppForceUpdateListener(IAppForceUpdateListener listener) {
        this.appForceUpdateListener = listener;
    }

    public void setAppUpdateHandler(IAppUpdateHandler handler) {
        this.appUpdateHandler = handler;
    }

    public void setApplication(Application app) {
        if (app != null) {
            // Registers the shared RNLifecycleCallbacks instance for all activities of the app; a
            // null application is ignored.
            RNLifecycleCallbacks lifecycleCallbacks = RNLifecycleCallbacks.getInstance();
            app.registerActivityLifecycleCallbacks(lifecycleCallbacks);
        }
    }

    /**
     * 设置所有基准版本库
     */
    public void setBaseBundles(IRNBaseBundle[] bundles) {
        if (bundles != null) {
            for (IRNBaseBundle bundle : bundles) {
                // Entries without a base path or a base version are skipped; a later entry with
                // the same version replaces an earlier one.
                if (bundle.getBasePath() != null && bundle.getBaseVersion() != null) {
                    baseBundles.put(bundle.getBaseVersion(), bundle);
                }
            }
        }
    }

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setDebugAppIds(List<String> appIds) {
        // A null list is ignored; otherwise the list passed in is stored as is.
        if (appIds != null) {
            this.debugAppIds = appIds;
        }
    }

    /**
     * 设置是否强制更新
     */
    public void setForceUpdateEnable(boolean enable) {
        this.forceUpdate = enable;
    }

    /**
     * 统一：IBundleJsLoader加载器
     */
    public void setJsLoader(IBundleJsLoader loader) {
        if (loader == null) {
            // Rejects null with a NullPointerException, so getLoader stays null only until the
            // first successful call.
            throw new NullPointerException("IBundleJsLoader 不可为空");
        }
        this.loader = loader;
    }

    public void setLanguage(String language) {
        // 中文语言全部适配
        if (!TextUtils.isEmpty(language) && !language.startsWith("zh") && language.contains("_")) {
            language = language.substring(0, language.indexOf("_"));
        }

        this.language = language;
    }

    public void setMaxPreloadCount(int maxPreloadCount) {
        this.maxPreloadCount = maxPreloadCount;
    }

    public void setNewDownloadEnable(boolean newDownloadEnable) {
        this.newDownloadEnabled = newDownloadEnable;
    }

    public void setPackages(List<ReactPackage> packages) {
        // Null leaves the current packages untouched; otherwise the contents are cleared and
        // refilled in the same list object.
        if (packages == null) return;
        this.packages.clear();
        this.packages.addAll(packages);
    }

    public void setPatchEnable(boolean patchEnable) {
        this.patchEnabled = patchEnable;
    }

    public void setPreviewJsLoader(IBundleJsLoader previewLoader) {
        if (previewLoader == null) {
            // Has the same null rule as setJsLoader.
            throw new NullPointerException("IBundleJsLoader 不可为空");
        }
        this.previewLoader = previewLoader;
    }

    public void setRNForceUpgradeHandler(IRnForceUpgradeHandler handler) {
        this.rnForceUpgradeHandler = handler;
    }

    public void setRnErrorTracker(IRNErrorTracker rnErrorTracker) {
        this.rnErrorTracker = rnErrorTracker;
    }

    public void setRnStartInterceptor(IRnStartInterceptor rnInterceptor) {
        rnStartInterceptor = rnInterceptor;
    }
}
