/*
 * Describes one React Native bundle that is running or about to run: its module key, name, bundle
 * file path, version, gray flag, hash and unpack mode, exposed through IRunnerRnApp. Most identity
 * and lookup work is handed to RnAppUtils and RnBundleCacheHelper with this object passed in. That
 * covers same-app checks, ordering, cache key, namespace, language and bundle cache. Several
 * getters substitute defaults for missing values, and getHash fills the hash field lazily from the
 * bundle path. The nested Builder collects optional fields with empty-string defaults, then calls
 * the constructor followed by setBaseVersion.
 */
package com.lc.lib.rn.react.bean;

import android.text.TextUtils;

import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.download.FileCheckAndDownLoad;
import com.lc.lib.rn.download.RNConstants;
import com.lc.lib.rn.react.IRunnerRnApp;
import com.lc.lib.rn.react.base.EngineVersion;

import java.io.Serializable;

import unnamed.RnAppUtils;
import unnamed.RnBundleCacheHelper;

public class RnRunningApp implements IRunnerRnApp {
    public final String moduleKey;
    public final String moduleName;
    public String grayFlag;
    public String bundlePath;
    public String bundleVersion;

    public String hash;

    public boolean isUnpack;
    /**
     * Stays zero until updateRunningStamp stores the current wall-clock time in milliseconds.
     */
    public long runningStamp = 0L;
    public String bundleId;
    public String baseVersion;

    public RnRunningApp(String moduleKey,
                 String moduleName,
                 String bundlePath,
                 String grayFlag,
                 boolean isUnpack,
                 String bundleVersion,
                 String hash,
                 String bundleId) {
        this.moduleKey = moduleKey;
        this.moduleName = moduleName;
        this.bundlePath = bundlePath;
        this.grayFlag = grayFlag;
        this.isUnpack = isUnpack;
        this.bundleVersion = bundleVersion;
        this.hash = hash;
        this.bundleId = bundleId;
    }

    @Override
    public boolean available(IRnApp app) {
        return RnAppUtils.isSameApp(this, app);
    }

    @Override
    public String bundleId() {
        // Falls back to moduleKey when bundleId is null or empty, unlike getBundleId, which
        // returns the raw field.
        return TextUtils.isEmpty(bundleId) ? moduleKey : bundleId;
    }

    @Override
    public int compareTo(IRnApp rhs) {
        return RnAppUtils.compareByUniId(this, rhs);
    }

    @Override
    public String getAppId() {
        // A null moduleKey becomes an empty string, so callers always get a non-null id.
        return moduleKey != null ? moduleKey : "";
    }

    @EngineVersion
    @Override
    public String getBaseVersion() {
        return baseVersion;
    }

    @Override
    public IBundleCache getBundleCache() {
        return RnBundleCacheHelper.getBundleCache(this);
    }

    public String getBundleId() {
        return bundleId;
    }

    @Override
    public String getBundlePath() {
        return bundlePath == null ? "" : bundlePath;
    }

    @Override
    public String getBundleVersion() {
        return bundleVersion;
    }

    @Override
    public String getGrayFlag() {
        return grayFlag;
    }

    @Override
    public String getHash() {
        // The hash is derived only when none was given, a path exists and the path is not the
        // debug bundle path. In that case the cache directory plus "/bundle/" is stripped from the
        // path and the remainder is stored in hash, so later calls return it directly. For
        // example, a path of that prefix followed by "abc" yields "abc".
        if (TextUtils.isEmpty(hash) && !TextUtils.isEmpty(bundlePath) && !TextUtils.equals(bundlePath, RNConstants.DEBUG_BUNDLE_PATH)) {
            hash = bundlePath.replaceAll(FileCheckAndDownLoad.mCacheFile + "/bundle/", "");
        }
        return hash;
    }

    @Override
    public String getModuleName() {
        // A missing module name defaults to "rnapp".
        return TextUtils.isEmpty(moduleName) ? "rnapp" : moduleName;
    }

    @Override
    public String getPanelId() {
        return RnAppUtils.getNamespace(this);
    }

    @Override
    public long getRunningStamp() {
        return runningStamp;
    }

    @Override
    public String getUniId() {
        return RnAppUtils.getCacheKey(this);
    }

    @Override
    public boolean isUnpack() {
        return isUnpack;
    }

    @Override
    public String language() {
        return RnAppUtils.getAppLanguage(this);
    }

    public void setBaseVersion(@EngineVersion String baseVersion) {
        this.baseVersion = baseVersion;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    @Override
    public void setBundlePath(String bundlePath) {
        this.bundlePath = bundlePath;
    }

    @Override
    public String toString() {
        return "RnRunningApp{" + "moduleKey='" + moduleKey + '\'' + ", moduleName='" + moduleName + '\'' + ", grayFlag='" + grayFlag + '\'' + ", bundlePath='" + bundlePath + '\'' + ", bundleVersion='" + bundleVersion + '\'' + ", hash='" + hash + '\'' + ", isUnpack=" + isUnpack + ", runningStamp=" + runningStamp + ", bundleId='" + bundleId + '\'' + ", baseVersion='" + baseVersion + '\'' + '}';
    }

    @Override
    public void updateRunningStamp() {
        runningStamp = System.currentTimeMillis();
    }

    /**
     * Second compareTo overload for untyped arguments; it goes through RnAppUtils.compareApps
     * rather than compareByUniId.
     */
    @Override
    public int compareTo(Object another) {
        return RnAppUtils.compareApps(this, another);
    }

    /**
     * The three required values are fixed at construction. grayFlag, bundleVersion and hash
     * default to empty strings, while bundleId and baseVersion stay null unless set.
     */
    public static class Builder implements Serializable {
        private final String moduleKey;
        private final String moduleName;
        private final String bundlePath;
        private String grayFlag = "";
        private String bundleVersion = "";
        private boolean isUnpack = false;
        private String hash = "";
        private String bundleId;
        private String baseVersion;

        public Builder(String moduleKey, String moduleName, String bundlePath) {
            this.moduleKey = moduleKey;
            this.moduleName = moduleName;
            this.bundlePath = bundlePath;
        }

        public Builder baseVersion(@EngineVersion String baseVersion){
            this.baseVersion = baseVersion;
            return this;
        }

        /**
         * The constructor takes no base version, so it is applied through setBaseVersion
         * afterwards; each call creates a new RnRunningApp from the builder's current state.
         */
        public RnRunningApp builder() {
            RnRunningApp rnRunningApp = new RnRunningApp(moduleKey, moduleName, bundlePath, grayFlag, isUnpack, bundleVersion, hash, bundleId);
            rnRunningApp.setBaseVersion(baseVersion);
            return rnRunningApp;
        }

        public Builder bundleHash(String hash) {
            this.hash = hash;
            return this;
        }

        public Builder bundleId(String bundleId) {
            this.bundleId = bundleId;
            return this;
        }

        public Builder bundleVersion(String bundleVersion) {
            this.bundleVersion = bundleVersion;
            return this;
        }

        public Builder grayFlag(String grayFlag) {
            this.grayFlag = grayFlag;
            return this;
        }

        public Builder unpack(boolean isUnpack) {
            this.isUnpack = isUnpack;
            return this;
        }

    }
}
