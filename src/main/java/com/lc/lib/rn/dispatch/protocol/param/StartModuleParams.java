/*
 * Carries the parameters for opening a React Native module and exposes them through IRnApp.
 * Sameness, ordering, cache key and language are computed by RnAppUtils from this object, while
 * module name, key, bundle version and gray flag come straight from the public fields. A non-empty
 * panelId switches the launch to IoT preview.
 */
package com.lc.lib.rn.dispatch.protocol.param;

import android.text.TextUtils;

import com.lc.lib.rn.dispatch.IRnApp;

import java.io.Serializable;

import unnamed.RnAppUtils;

/**
 * 跳转rn config
 **/
public class StartModuleParams implements IRnApp, Serializable {
    /**
     * 模块名称
     */
    public String moduleName;

    /**
     * 模块KEY
     */
    public String moduleKey;

    /**
     * bundle version
     */
    public String bundleVersion = "";

    public String grayFlag = "";


    public String baseVersion;

    /**
     * panel id，不为空时走 iot 预览
     */
    public String panelId;

    public boolean unpack;

    public String init;

    public boolean debug;

    public String extendParam;

    /**
     * trackParam
     */
    public String trackParam;

    public int statusBarStyle = -1;

    public int themeStyle = 0;

    public String getExtendParam() {
        return extendParam;
    }

    public void setExtendParam(String extendParam) {
        this.extendParam = extendParam;
    }

    public void setGrayFlag(String grayFlag) {
        this.grayFlag = grayFlag;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setBundleVersion(String bundleVersion) {
        this.bundleVersion = bundleVersion;
    }

    public String getTrackParam() {
        return trackParam;
    }

    public void setTrackParam(String trackParam) {
        this.trackParam = trackParam;
    }

    /**
     * True for any non-empty panelId; a null panelId counts as empty because getPanelId maps it to
     * "".
     */
    public boolean isIotPreview() {
        return !TextUtils.isEmpty(getPanelId());
    }

    @Override
    public boolean available(IRnApp iRnApp) {
        return RnAppUtils.isSameApp(this, iRnApp);
    }

    /**
     * When called on this class with an IRnApp argument, Java picks this overload and orders by
     * unique id; any other argument type goes to compareTo(Object) and RnAppUtils.compareApps.
     */
    @Override
    public int compareTo(IRnApp iRnApp) {
        return RnAppUtils.compareByUniId(this, iRnApp);
    }

    @Override
    public String getModuleName() {
        return moduleName;
    }

    @Override
    public String getBundleVersion() {
        return bundleVersion;
    }

    @Override
    public String getPanelId() {
        // Maps null to "" so callers never receive null.
        return panelId == null ? "" : panelId;
    }

    @Override
    public boolean isUnpack() {
        return unpack;
    }

    @Override
    public String getUniId() {
        // The unique id is the same value as the RnAppUtils cache key.
        return RnAppUtils.getCacheKey(this);
    }

    @Override
    public String language() {
        return RnAppUtils.getAppLanguage(this);
    }

    @Override
    public String getAppId() {
        // The module key serves as the app id.
        return moduleKey;
    }


    @Override
    public String getBaseVersion() {
        return null;
    }

    @Override
    public String getGrayFlag() {
        return grayFlag;
    }

    @Override
    public int compareTo(Object version) {
        return RnAppUtils.compareApps(this, version);
    }

    public String getModuleKey() {
        return moduleKey;
    }
}
