/*
 * Serializable bundle description with public fields, exposed through IBundleJsInfo. Flags,
 * hashes, the URL and the patch map are returned directly. Source type, language, version, preload
 * settings and reuse checks are delegated to BundleJsInfoHelper with this object. Flags default to
 * false, bundleId to null, and a null engine version reads as 0.62.
 */
package com.lc.lib.rn.react.bean;

import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.IBundleJsInfo;
import com.lc.lib.rn.react.base.EngineVersion;

import java.io.Serializable;
import java.util.Map;

import unnamed.BundleJsInfoHelper;

public class BundleJsInfo implements IBundleJsInfo,Serializable {

    public boolean unpack = false;

    public String hash;
    public String originHash;
    public String bundleUrl;
    public boolean forceUpdate = false;
    public boolean appForceUpdate = false;
    public String bundleId = null;
    /**
     * Patch entries keyed by string; the getter returns this same map, which is null until
     * assigned.
     */
    public Map<String, PatchInfo> patchMap;
    @EngineVersion
    public String baseVersion;

    @Override
    public String getSourceType() {
        return BundleJsInfoHelper.getSourceType(this);
    }

    @Override
    public String getLanguageUrl() {
       return BundleJsInfoHelper.getLanguageUrl(this);
    }

    @Override
    public String getLanguage() {
       return BundleJsInfoHelper.getLanguage(this);
    }

    public boolean isUnpack() {
        return unpack;
    }

    public String getBundleUrl() {
        return bundleUrl;
    }
    public String getHash() {
        return hash;
    }

    public String getOriginHash() {
        return originHash;
    }

    @Override
    public String bundleId() {
        return bundleId;
    }

    @Override
    public Map<String, PatchInfo> getPatchMap() {
        return patchMap;
    }

    @Override
    public String getBaseVersion() {
        // Only null falls back to 0.62; an empty string is returned as is, unlike AssetBundle.
        return baseVersion==null? EngineVersion.VERSION_0_62:baseVersion;
    }

    @Override
    public String getVersion() {
        return BundleJsInfoHelper.getVersion(this);
    }

    @Override
    public boolean preload() {
        return BundleJsInfoHelper.preload(this);
    }

    public boolean forceUpdate() {
        return forceUpdate;
    }

    @Override
    public int preloadPriority() {
        return BundleJsInfoHelper.preloadPriority(this);
    }

    @Override
    public boolean appForceUpdate() {
        return appForceUpdate;
    }

    /**
     * Delegates the reuse decision for the given app to BundleJsInfoHelper; this class holds no
     * rule of its own for it.
     */
    @Override
    public boolean isBundleReuse(IRnApp app) {
        return BundleJsInfoHelper.isBundleReuse(this,app);
    }
}
