/*
 * Describes a bundle kept at a fixed path under a module key and exposes it through the bundle
 * cache interface. Instances come from the nested Builder, which fills private fields through the
 * static setters. setBundleInfo can later overwrite the version data from an AssetBundleInfo.
 * Identity and availability checks are delegated to BundleCacheHelper. The gray flag is always
 * empty, the bundle id is always null, and a missing engine version reads as 0.62.
 */
package com.lc.lib.rn.react.bean;

import android.text.TextUtils;

import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.base.EngineVersion;

import java.io.Serializable;

import unnamed.BundleCacheHelper;

public class AssetBundle implements Serializable, IBundleCache {
    private String moduleKey;
    private String assetBundlePath;
    private String bundleHash;
    private String version = "";
    public boolean mergeServer = false;

    /**
     * These defaults apply only to instances not made by Builder. Builder overwrites unpack,
     * preload, preSync, priority and clearCache; for example, priority becomes 1000 instead of 1.
     */
    private boolean unpack = true;
    private boolean preload = false;
    private boolean preSync = false;
    private int preloadPriority = 1;
    /**
     * Stored as an int flag: isClearCache is true only for exactly 1, so 0 and 2 both read as
     * false.
     */
    private int clearCache = 1;
    /**
     * Builder leaves this null. It stays null until setBaseVersion or setBundleInfo sets it, and
     * getBaseVersion reports 0.62 meanwhile.
     */
    private String baseVersion;

    public boolean isUnpack() {
        return unpack;
    }

    public void setUnpack(boolean unpack) {
        this.unpack = unpack;
    }

    public boolean isPreload() {
        return preload;
    }

    public boolean isClearCache() {
        return clearCache == 1;
    }

    public boolean isPreDownload() {
        return preDownload;
    }

    /**
     * Declared after the methods but initialized like any other field, so new instances start with
     * true.
     */
    private boolean preDownload = true;

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    /**
     * These static setters write the private fields of the given instance; Builder.builder uses
     * them to fill a fresh object.
     */
    public static void setModuleKey(AssetBundle asset, String moduleKey) {
        asset.moduleKey = moduleKey;
    }

    public static void setAssetBundlePath(AssetBundle asset, String assetBundlePath) {
        asset.assetBundlePath = assetBundlePath;
    }

    public static void setBundleHash(AssetBundle asset, String bundleHash) {
        asset.bundleHash = bundleHash;
    }

    public static void setUnpack(AssetBundle asset, boolean unpack) {
        asset.unpack = unpack;
    }

    public static void setPreload(AssetBundle asset, boolean preload) {
        asset.preload = preload;
    }

    public static void setPreSync(AssetBundle asset, boolean preSync) {
        asset.preSync = preSync;
    }

    public static void setPreloadPriority(AssetBundle asset, int preloadPriority) {
        asset.preloadPriority = preloadPriority;
    }

    public static void setVersion(AssetBundle asset, String version) {
        asset.version = version;
    }

    public static void setClearCache(AssetBundle asset, int clearCache) {
        asset.clearCache = clearCache;
    }

    public static void setPreDownload(AssetBundle asset, boolean preDownload) {
        asset.preDownload = preDownload;
    }

    @Override
    public String getAppId() {
        return moduleKey;
    }

    @Override
    public String getBundleHash() {
        return bundleHash;
    }

    /**
     * Asset bundles carry no bundle id, so this returns null.
     */
    @Override
    public String bundleId() {
        return null;
    }

    @Override
    public String getBundlePath() {
        return assetBundlePath;
    }

    @Override
    public String getVersion() {
        return version;
    }

    @Override
    public String getGrayFlag() {
        return "";
    }

    @Override
    public boolean preload() {
        return preload;
    }

    public boolean isPreSync() {
        return preSync;
    }

    public void setPreSync(boolean preSync) {
        this.preSync = preSync;
    }

    @Override
    public int preloadPriority() {
        return preloadPriority;
    }

    @Override
    public String getUniId() {
        return BundleCacheHelper.getUniId(this);
    }

    @Override
    public boolean available(IRnApp app) {
        return BundleCacheHelper.isAvailableForApp(this, app);
    }


    @Override
    public String getBaseVersion() {
        // Treats both null and empty as unset, so after setBaseVersion("") the getter still
        // returns 0.62.
        return TextUtils.isEmpty(baseVersion) ? EngineVersion.VERSION_0_62 : baseVersion;
    }

    public void setBaseVersion(String baseVersion) {
        this.baseVersion = baseVersion;
    }

    /**
     * Copies version, hash, clearCache and baseVersion from the info; moduleKey and path stay
     * unchanged. AssetBundleInfo defaults clearCache to 0, so an info that never set it makes
     * isClearCache false. A null baseVersion in the info falls back to 0.62 on read. A null info
     * leaves everything unchanged.
     */
    public void setBundleInfo(AssetBundleInfo assetBundleInfo) {
        if (assetBundleInfo == null) {
            return;
        }
        version = assetBundleInfo.version;
        bundleHash = assetBundleInfo.bundleHash;
        clearCache = assetBundleInfo.clearCache;
        baseVersion = assetBundleInfo.baseVersion;
    }

    @Override
    public boolean available() {
        return BundleCacheHelper.isAvailable(this);
    }

    @Override
    public String toString() {
        return "AssetBundle{" +
                "moduleKey='" + moduleKey + '\'' +
                ", assetBundlePath='" + assetBundlePath + '\'' +
                ", bundleHash='" + bundleHash + '\'' +
                ", version='" + version + '\'' +
                ", mergeServer=" + mergeServer +
                ", unpack=" + unpack +
                ", preload=" + preload +
                ", preloadPriority=" + preloadPriority +
                ", clearCache=" + clearCache +
                ", baseVersion=" + baseVersion +
                '}';
    }

    /**
     * Fixes moduleKey and path at construction; every other field is set by chained calls that
     * return this. The defaults match AssetBundle's except preloadPriority, which is 1000 here.
     */
    public static class Builder {
        public final String moduleKey;
        public final String bundlePath;
        public String bundleHash;
        public String version = "";
        public boolean unpack = true;
        public boolean preload = false;
        public boolean preDownload = true;
        public boolean preSync = false;
        public int clearCache = 1;
        public int preloadPriority = 1000;

        public Builder(String moduleKey, String bundlePath) {
            this.bundlePath = bundlePath;
            this.moduleKey = moduleKey;
        }

        public Builder hash(String hash) {
            this.bundleHash = hash;
            return this;
        }

        public Builder version(String version) {
            this.version = version;
            return this;
        }

        public Builder unpack(boolean unpack) {
            this.unpack = unpack;
            return this;
        }

        public Builder preload(boolean preload) {
            this.preload = preload;
            return this;
        }

        public Builder preDownload(boolean preDownload) {
            this.preDownload = preDownload;
            return this;
        }

        public Builder preSync(boolean preSync) {
            this.preSync = preSync;
            return this;
        }

        public Builder preloadPriority(int priority) {
            this.preloadPriority = priority;
            return this;
        }

        public Builder clearCache(int clearCache) {
            this.clearCache = clearCache;
            return this;
        }

        /**
         * Creates a new instance on each call from the current values, so one Builder can produce
         * several independent bundles. baseVersion and mergeServer are not set here.
         */
        public AssetBundle builder() {
            AssetBundle asset = new AssetBundle();

            AssetBundle.setModuleKey(asset, moduleKey);
            AssetBundle.setBundleHash(asset, bundleHash);
            AssetBundle.setAssetBundlePath(asset, bundlePath);
            AssetBundle.setUnpack(asset, unpack);
            AssetBundle.setPreload(asset, preload);
            AssetBundle.setVersion(asset, version);
            AssetBundle.setClearCache(asset, clearCache);
            AssetBundle.setPreSync(asset, preSync);
            AssetBundle.setPreloadPriority(asset, preloadPriority);
            AssetBundle.setPreDownload(asset, preDownload);
            return asset;
        }
    }
}
