/*
 * Records where a bundle was cached and which app and version it belongs to, exposed through the
 * bundle cache interface. Constructors fill it from an app, from bundle info plus an app, or from
 * explicit values, and each leaves different fields at their defaults. The hash getter can derive
 * a missing hash from the cached file path and keeps the result. Identity and availability checks
 * go to BundleCacheHelper.
 */
package com.lc.lib.rn.react.bean;

import android.text.TextUtils;

import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.download.FileCheckAndDownLoad;
import com.lc.lib.rn.download.RNConstants;
import com.lc.lib.rn.react.IBundleJsInfo;
import com.lc.lib.rn.react.base.EngineVersion;
import com.lc.lib.rn.react.base.IRNBaseVersion;

import java.io.Serializable;

import unnamed.BundleCacheHelper;

public class RNBundleCache implements IBundleCache,Serializable {

    /**
     * These defaults hold after the no-argument constructor and for whatever a constructor skips:
     * unpack true, empty strings, preload false, priority 1, and null bundleId and baseVersion.
     */
    private boolean unpack = true;
    private String bundleHash = "";
    private String appId = "";
    private String grayFlag = "";
    private String bundlePath = "";
    private String bundleVersion = "";
    private boolean preload = false;
    private int preloadPriority = 1;
    private String bundleId;
    @EngineVersion
    private String baseVersion;

    /**
     * Takes gray flag, app id, bundle version and unpack from the app. Preload stays false,
     * priority stays 1, and baseVersion stays null, which reads as 0.62.
     */
    public RNBundleCache(IRnApp rnApp, String bundleHash, String bundlePath) {
        this.bundlePath = bundlePath;
        this.bundleHash = bundleHash;
        this.grayFlag = rnApp.getGrayFlag();
        this.appId = rnApp.getAppId();
        bundleVersion = rnApp.getBundleVersion();
        unpack = rnApp.isUnpack();
    }

    public RNBundleCache(IRnApp rnApp, String bundleHash, String bundlePath, String bundleId) {
        this.bundlePath = bundlePath;
        this.bundleHash = bundleHash;
        this.grayFlag = rnApp.getGrayFlag();
        this.appId = rnApp.getAppId();
        bundleVersion = rnApp.getBundleVersion();
        unpack = rnApp.isUnpack();
        this.bundleId = bundleId;
    }

    /**
     * Same as the app-based constructors above, except that a null version source is stored as
     * 0.62 rather than left null.
     */
    public RNBundleCache(IRnApp rnApp, String bundleHash, String bundlePath, String bundleId, IRNBaseVersion baseVersion) {
        this.bundlePath = bundlePath;
        this.bundleHash = bundleHash;
        this.grayFlag = rnApp.getGrayFlag();
        this.appId = rnApp.getAppId();
        bundleVersion = rnApp.getBundleVersion();
        unpack = rnApp.isUnpack();
        this.bundleId = bundleId;
        this.baseVersion = baseVersion == null ? EngineVersion.VERSION_0_62 : baseVersion.getBaseVersion();
    }

    /**
     * Hash, unpack, version, preload, priority and engine version come from the bundle info; only
     * app id and gray flag come from the app.
     */
    public RNBundleCache(IBundleJsInfo jsInfo, IRnApp rnApp, String bundlePath, String bundleId) {
        this.bundlePath = bundlePath;
        bundleHash = jsInfo.getHash();
        grayFlag = rnApp.getGrayFlag();
        unpack = jsInfo.isUnpack();
        bundleVersion = jsInfo.getVersion();
        this.bundlePath = bundlePath;
        appId = rnApp.getAppId();
        preload = jsInfo.preload();
        preloadPriority = jsInfo.preloadPriority();
        this.bundleId = bundleId;
        baseVersion = jsInfo.getBaseVersion();
    }


    /**
     * Turns preload on with priority 1000; bundleId and baseVersion stay null.
     */
    public RNBundleCache(String appId, String bundlePath, String grayFlag, String version, String bundleHash, boolean unpack) {
        this.bundleHash = bundleHash;
        this.appId = appId;
        this.unpack = unpack;
        this.grayFlag = grayFlag;
        this.bundlePath = bundlePath;
        this.bundleVersion = version;
        preload = true;
        preloadPriority = 1000;
    }

    public RNBundleCache() {

    }

    public String getBundleVersion() {
        return bundleVersion;
    }

    public boolean isUnpack() {
        return unpack;
    }

    public String getBundleHash() {
        // When no hash is stored and the path is set and is not the debug path, derives one by
        // removing the cache directory followed by /bundle/ and the bundle file suffix. For cache
        // dir + /bundle/abc + suffix the result is abc, and it is saved in the field so later
        // calls skip this step. replaceAll reads both patterns as regular expressions and removes
        // every match anywhere in the path.
        if (TextUtils.isEmpty(bundleHash)
                && !TextUtils.isEmpty(bundlePath)
                && !TextUtils.equals(bundlePath, RNConstants.DEBUG_BUNDLE_PATH)) {
            bundleHash = bundlePath.replaceAll(FileCheckAndDownLoad.mCacheFile + "/bundle/", "")
                    .replaceAll(RNConstants.BUNDLE_FILE_SUF, "");
        }
        return bundleHash;
    }

    public String getBundlePath() {
        return bundlePath;
    }

    public void setBundlePath(String bundlePath) {
        this.bundlePath = bundlePath;
    }

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getGrayFlag() {
        return grayFlag;
    }

    public void setGrayFlag(String grayFlag) {
        this.grayFlag = grayFlag;
    }

    public void setUnpack(boolean unpack) {
        this.unpack = unpack;
    }

    public void setBundleHash(String bundleHash) {
        this.bundleHash = bundleHash;
    }

    public boolean isPreload() {
        return preload;
    }

    public void setPreload(boolean preload) {
        this.preload = preload;
    }

    public int getPreloadPriority() {
        return preloadPriority;
    }

    public void setPreloadPriority(int preloadPriority) {
        this.preloadPriority = preloadPriority;
    }

    /**
     * Returns the same field as bundleId().
     */
    public String getBundleId() {
        return bundleId;
    }

    @Override
    public String bundleId() {
        return bundleId;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setBundleVersion(String bundleVersion) {
        this.bundleVersion = bundleVersion;
    }

    public String getBaseVersion() {
        // Only null falls back to 0.62; an empty string is returned unchanged.
        return baseVersion == null ? EngineVersion.VERSION_0_62 : baseVersion;
    }

    public void setBaseVersion(String baseVersion) {
        this.baseVersion = baseVersion;
    }

    @Override
    public boolean preload() {
        return preload;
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
    public String toString() {
        // Prints the raw fields, so a missing baseVersion shows as null and a hash not yet derived
        // shows as empty.
        return "RNBundleCache{" +
                "unpack=" + unpack +
                ", bundleHash='" + bundleHash + '\'' +
                ", appId='" + appId + '\'' +
                ", grayFlag='" + grayFlag + '\'' +
                ", bundlePath='" + bundlePath + '\'' +
                ", bundleVersion='" + bundleVersion + '\'' +
                ", preload=" + preload +
                ", preloadPriority=" + preloadPriority +
                ", bundleId='" + bundleId + '\'' +
                ", baseVersion='" + baseVersion + '\'' +
                '}';
    }

    @Override
    public boolean available() {
        return BundleCacheHelper.isAvailable(this);
    }

    @Override
    public String getVersion() {
        return bundleVersion;
    }

    @Override
    public boolean available(IRnApp app) {
        return BundleCacheHelper.isAvailableForApp(this, app);
    }
}
