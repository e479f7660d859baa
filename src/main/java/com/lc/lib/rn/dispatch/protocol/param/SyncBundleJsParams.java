/*
 * Describes a bundle to sync, keyed by bundleJsId, in IRnApp form. Unlike StartModuleParams, the
 * bundle version, panel id and gray flag are not stored here; RnAppUtils derives them from this
 * object, and the module name is always empty.
 */
package com.lc.lib.rn.dispatch.protocol.param;

import com.lc.lib.rn.dispatch.IRnApp;

import java.io.Serializable;

import unnamed.RnAppUtils;

/**
 * bundle param
 **/
public class SyncBundleJsParams implements IRnApp, Serializable {
    /**
     * 业务id
     */
    public String bundleJsId;

    public boolean isMiniApp = false;

    public boolean unpack = false;

    /**
     * 基础库依赖版本，为空时使用 0.62
     */
    public String baseVersion;

    @Override
    public boolean available(IRnApp iRnApp) {
        return RnAppUtils.isSameApp(this, iRnApp);
    }

    @Override
    public int compareTo(IRnApp iRnApp) {
        return RnAppUtils.compareByUniId(this, iRnApp);
    }

    @Override
    public String getModuleName() {
        return "";
    }

    @Override
    public String getBundleVersion() {
        // Computed by RnAppUtils on each call rather than held in a field; getPanelId and
        // getGrayFlag below work the same way.
        return RnAppUtils.getUrlPrefix(this);
    }

    @Override
    public String getPanelId() {
        return RnAppUtils.getNamespace(this);
    }

    @Override
    public boolean isUnpack() {
        return unpack;
    }

    @Override
    public String getUniId() {
        // The unique id is the RnAppUtils cache key.
        return RnAppUtils.getCacheKey(this);
    }

    @Override
    public String language() {
        return RnAppUtils.getAppLanguage(this);
    }

    @Override
    public String getAppId() {
        return bundleJsId;
    }

    @Override
    public String getBaseVersion() {
        // A null baseVersion reads as "0.62"; an empty string is returned as it is.
        return baseVersion == null ? "0.62" : baseVersion;
    }

    @Override
    public String getGrayFlag() {
        return RnAppUtils.getUrlSuffix(this);
    }

    @Override
    public String toString() {
        // Prints bundleJsId under the label appId, matching getAppId.
        return "SyncBundleJsParams{" +
                "appId ='" + bundleJsId + '\'' +
                ", isMiniApp=" + isMiniApp +
                ", unpack=" + unpack +
                ", baseVersion='" + baseVersion + '\'' +
                '}';
    }

    /**
     * Comparisons with a non-IRnApp argument go through RnAppUtils.compareApps.
     */
    @Override
    public int compareTo(Object version) {
        return RnAppUtils.compareApps(this, version);
    }
}
