/*
 * Identifies an app by id, gray flag, bundle version, module name and engine version, implementing
 * IRnApp. Panel id, cache key, sameness and ordering are computed by RnAppUtils from this object.
 * The getters handle unset values: a null bundle version reads as empty and a null engine version
 * as 0.62.
 */
package com.lc.lib.rn.react.bean;

import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.base.EngineVersion;
import com.lc.lib.rn.react.base.IRNBaseVersion;

import unnamed.RnAppUtils;

public class RnApp implements IRnApp {
    public String appId;
    public String grayFlag = "";
    public String moduleName;
    public boolean unpack = false;
    public String bundleVersion;
    public String baseVersion;


    /**
     * Leaves grayFlag empty and every other field null or false.
     */
    @Deprecated
    public RnApp(String appId) {
        this.appId = appId;
    }


    public RnApp(String appId, String grayFlag) {
        this.appId = appId;
        this.grayFlag = grayFlag;
    }

    public RnApp(String appId, String grayFlag, String bundleVersion) {
        this.appId = appId;
        this.grayFlag = grayFlag;
        this.bundleVersion = bundleVersion;
    }

    /**
     * Copies id, gray flag, bundle version and module name from the app, but not unpack, which
     * stays false. A null version source stores 0.62.
     */
    public RnApp(IRnApp app, IRNBaseVersion baseVersion) {
        this.appId = app.getAppId();
        this.grayFlag = app.getGrayFlag();
        bundleVersion = app.getBundleVersion();
        moduleName = app.getModuleName();
        this.baseVersion = baseVersion == null ? EngineVersion.VERSION_0_62 : baseVersion.getBaseVersion();
    }

    @Override
    public boolean isUnpack() {
        return unpack;
    }

    public void setUnpack(boolean unpack) {
        this.unpack = unpack;
    }

    @Override
    public String language() {
        return "";
    }

    public String getBundleVersion() {
        return bundleVersion == null ? "" : bundleVersion;
    }

    @Override
    public String getPanelId() {
        return RnAppUtils.getNamespace(this);
    }

    @Override
    public String getUniId() {
        return RnAppUtils.getCacheKey(this);
    }

    @Override
    public boolean available(IRnApp app) {
        return RnAppUtils.isSameApp(this, app);
    }

    @Override
    public String getAppId() {
        return this.appId;
    }

    @Override
    public String getGrayFlag() {
        return this.grayFlag;
    }

    @Override
    public String getModuleName() {
        return this.moduleName;
    }

    @Override
    public String getBaseVersion() {
        return baseVersion == null ? EngineVersion.VERSION_0_62 : baseVersion;
    }

    public void setBaseVersion(String baseVersion) {
        this.baseVersion = baseVersion;
    }

    public void setGrayFlag(String grayFlag) {
        this.grayFlag = grayFlag;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * Java chooses between the two compareTo overloads by the argument's static type. An IRnApp
     * argument goes to compareByUniId; anything else goes through compareApps.
     */
    @Override
    public int compareTo(IRnApp rnApp) {
        return RnAppUtils.compareByUniId(this, rnApp);
    }

    @Override
    public int compareTo(Object o) {
        return RnAppUtils.compareApps(this, o);
    }
}
