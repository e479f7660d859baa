/*
 * Describes a React Native module to push into a container and exposes it as an IRnAppWithWay.
 * Key, name and props come from public fields. Identity, comparison, bundle version, gray flag,
 * panel id and language are each handed to RnAppUtils together with this object.
 */
package com.tellaza.rnmodule.protocol.param;

import com.tellaza.rnmodule.utils.DataInfo;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.dispatch.IRnAppWithWay;

import unnamed.RnAppUtils;

public class PushRNContainerParams extends DataInfo implements IRnAppWithWay {

    public String moduleName;
    public String moduleKey;
    public String props;

    public String bundle;
    public boolean debug = false;
    public String baseVersion;

    public boolean unpack;

    @Override
    public boolean available(IRnApp iRnApp) {
        return RnAppUtils.isSameApp(this,iRnApp);
    }

    @Override
    public int compareTo(IRnApp iRnApp) {
        return RnAppUtils.compareByUniId(this,iRnApp);
    }

    @Override
    public String getWay() {
        // No way value is given, so callers get null.
        return null;
    }

    @Override
    public String getAppId() {
        // The app id is the module key itself, so two params with the same key report the same app
        // id.
        return moduleKey;
    }

    @Override
    public String getBaseVersion() {
        // When baseVersion was never set, "0.62" is reported instead of null.
        return null == baseVersion?"0.62":baseVersion;
    }

    @Override
    public String getBundleVersion() {
        return RnAppUtils.getUrlPrefix(this);
    }

    @Override
    public String getGrayFlag() {
        return RnAppUtils.getUrlSuffix(this);
    }

    public String getModuleKey() {
        return moduleKey;
    }

    @Override
    public String getModuleName() {
        return moduleName;
    }

    @Override
    public String getPanelId() {
        return RnAppUtils.getNamespace(this);
    }

    public String getProps() {
        return props;
    }

    @Override
    public String getUniId() {
        // The unique id comes from RnAppUtils.getCacheKey, and compareTo(IRnApp) below compares by
        // this id.
        return RnAppUtils.getCacheKey(this);
    }

    public boolean isDebug() {
        return debug;
    }

    @Override
    public boolean isUnpack() {
        return unpack;
    }

    @Override
    public String language() {
        return RnAppUtils.getAppLanguage(this);
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }


    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }


    public void setProps(String props) {
        this.props = props;
    }

    /**
     * This overload takes any Object and uses compareApps. The IRnApp overload above compares by
     * unique id.
     */
    @Override
    public int compareTo(Object o) {
        return RnAppUtils.compareApps(this,o);
    }
}
