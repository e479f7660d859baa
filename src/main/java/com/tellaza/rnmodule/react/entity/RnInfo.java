/*
 * Describes one downloadable React Native bundle: its ids, versions, download URL, hash, pack
 * type, gray flag, force-update flags and patch map. Through IBundleJsInfo and IRnApp it answers
 * the loader's questions about the bundle. Identity, comparison, language, namespace and preload
 * rules are passed to RnAppUtils and BundleJsInfoUtils, with the record itself as the argument.
 * Most of the other members are plain getters and setters, and several interface methods are
 * aliases that read the same field.
 */
package com.tellaza.rnmodule.react.entity;

import com.tellaza.rnmodule.utils.DataInfo;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.IBundleJsInfo;
import com.lc.lib.rn.react.bean.PatchInfo;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Map;

import unnamed.BundleJsInfoUtils;
import unnamed.RnAppUtils;

/**
 * The fields are filled through the setters or by whatever DataInfo deserialization does. No
 * method here checks them, so most getters may return null until they are set.
 */
public class RnInfo extends DataInfo implements IBundleJsInfo, IRnApp {
    public static String UNPACK_TAG = "-unpack";
    private long rnId;
    /** 基础版本号，用于和native版本适配 */
    private String baseVersion = "0.62";
    private String bundleId;
    /** 版本号 */
    private String bundleVersion;
    private String languageUrl;
    /** rn内容的对象存储地址 */
    private String rnPackageUrl;
    /** 融合包类型 {@link PackFlag} */
    private String packFlag;
    private String rnFlag;
    /** rn包的hash值 */
    private String sign;
    private String originHash;

    /** pageName */
    @RnModuleType
    private String moduleInfo;

    /** 创建时间 */
    private long createTime;
    /** 更新时间 */
    private long updateTime;
    /** 云灰度的区分标识 */
    private String grayFlag = "";

    /** 是否应用升级 */
    private boolean forceUpgrade = false;

    private String sourceType;

    /** rn业务版本的强制是否升级 */
    private boolean isForce = false;

    /** 保存patch包使用 */
    private Map<String, PatchInfo> patchMap;

    /**
     * Returns forceUpgrade, the whole-app upgrade flag. forceUpdate() returns isForce instead,
     * which is the per-bundle flag. The two are set separately, by setForceUpgrade and setForce.
     */
    @Override
    public boolean appForceUpdate() {
        return forceUpgrade;
    }

    @Override
    public boolean available(IRnApp rnApp) {
        return RnAppUtils.isSameApp(this, rnApp);
    }

    @Override
    public String bundleId() {
        return bundleId;
    }

    @Override
    public int compareTo(IRnApp o) {
        return RnAppUtils.compareByUniId(this, o);
    }

    @Override
    public boolean forceUpdate() {
        return isForce;
    }

    /**
     * getAppId, getModuleName and getModuleInfo all return moduleInfo, so the module name also
     * acts as the app id for IRnApp.
     */
    @Override
    public String getAppId() {
        return moduleInfo;
    }

    @Override
    public String getBaseVersion() {
        return baseVersion;
    }

    public String getBundleId() {
        return bundleId;
    }

    @Override
    public String getBundleUrl() {
        return rnPackageUrl;
    }

    @Override
    public String getBundleVersion() {
        return bundleVersion;
    }

    public long getCreateTime() {
        return createTime;
    }

    @Override
    public String getGrayFlag() {
        // Turns a null gray flag into "". The field starts as "", but setGrayFlag(null) can still
        // store null.
        return grayFlag == null ? "" : grayFlag;
    }

    @Override
    public String getHash() {
        // getHash and getSign both return the sign field.
        return sign;
    }

    @Override
    public String getLanguage() {
        return BundleJsInfoUtils.getLanguage(this);
    }

    @Override
    public String getLanguageUrl() {
        return languageUrl;
    }

    public String getModuleInfo() {
        return moduleInfo;
    }

    @Override
    public String getModuleName() {
        return moduleInfo;
    }

    @Override
    public String getOriginHash() {
        return originHash;
    }

    public String getPackFlag() {
        return packFlag;
    }

    /**
     * The panel id is not stored. It is worked out from this record by RnAppUtils.getNamespace, so
     * it changes when the fields that the helper reads change.
     */
    @Override
    public String getPanelId() {
        return RnAppUtils.getNamespace(this);
    }

    @Override
    public Map<String, PatchInfo> getPatchMap() {
        return patchMap;
    }

    public String getRnFlag() {
        return rnFlag;
    }

    public long getRnId() {
        return rnId;
    }

    public String getRnPackageUrl() {
        return rnPackageUrl;
    }

    public String getSign() {
        return sign;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public String getUniId() {
        // The unique id used as the cache key is derived by RnAppUtils.getCacheKey, and
        // compareTo(IRnApp) orders records by this id.
        return RnAppUtils.getCacheKey(this);
    }

    public long getUpdateTime() {
        return updateTime;
    }

    /**
     * Same value as getBundleVersion().
     */
    @Override
    public String getVersion() {
        return bundleVersion;
    }

    @Override
    public boolean isBundleReuse(IRnApp rnApp) {
        return BundleJsInfoUtils.isBundleReuse(this, rnApp);
    }

    public boolean isForce() {
        return isForce;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    @Override
    public boolean isUnpack() {
        // True only when packFlag is exactly "unpack". A null packFlag, or "pack" or "h5", gives
        // false. The call is written as constant.equals so that a null field does not throw.
        return PackFlag.UNPACK.desp.equals(packFlag);
    }

    @Override
    public String language() {
        return RnAppUtils.getAppLanguage(this);
    }

    @Override
    public boolean preload() {
        return BundleJsInfoUtils.preload(this);
    }

    @Override
    public int preloadPriority() {
        return BundleJsInfoUtils.preloadPriority(this);
    }

    public void setBaseVersion(String baseVersion) {
        this.baseVersion = baseVersion;
    }

    public void setBundleId(String bundleId) {
        this.bundleId = bundleId;
    }

    public void setBundleVersion(String bundleVersion) {
        this.bundleVersion = bundleVersion;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    /**
     * Sets the per-bundle isForce flag that forceUpdate() and isForce() read. It does not touch
     * forceUpgrade.
     */
    public void setForce(boolean b) {
        isForce = b;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public void setGrayFlag(String grayFlag) {
        this.grayFlag = grayFlag;
    }

    public void setLanguageUrl(String languageUrl) {
        this.languageUrl = languageUrl;
    }

    public void setModuleInfo(String moduleInfo) {
        this.moduleInfo = moduleInfo;
    }

    public void setOriginHash(String originHash) {
        this.originHash = originHash;
    }

    public void setPackFlag(String packFlag) {
        this.packFlag = packFlag;
    }

    public void setPatchMap(Map<String, PatchInfo> patchMap) {
        this.patchMap = patchMap;
    }

    public void setRnFlag(String rnFlag) {
        this.rnFlag = rnFlag;
    }

    public void setRnId(long rnId) {
        this.rnId = rnId;
    }

    public void setRnPackageUrl(String rnPackageUrl) {
        this.rnPackageUrl = rnPackageUrl;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The raw compareTo(Object) overload. It sends any object to RnAppUtils.compareApps, while the
     * typed overload above uses compareByUniId.
     */
    @Override
    public int compareTo(Object o) {
        return RnAppUtils.compareApps(this, o);
    }

    /**
     * Source-only marker for moduleInfo that gathers the known module-name constants. It is
     * dropped at compile time, so nothing is checked at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface RnModuleType {
        /** 主bundle的moduleName */
        String HOME = "home";

        /** 直销 */
        String PRODUCTION = "lcd-shop";
        /** 积分商城 */
        String POINTS = "point";

        /** 售后 */
        String SERVICE = "serviceCenter";

        /** 消息中心 */
        String MESSAGE = "message";

        /** 订单 */
        String ORDER = "order";

        /** 积分会员 */
        String POINTCLUB = "pointClub";

        /** 幸运大转盘 */
        String LUCKYWHEEL = "luckywheel";

        /** 地图网点 */
        String OUTLETSMAP = "outletsMap";

        /** 消息中心 */
        String NEWS = "new";

        /** 活动中心 */
        String ACTIVITY = "activity";

        /** 我的 */
        String MINE = "mine";
    }

    /**
     * Values that packFlag may hold. The field stores desp, the lowercase text, rather than the
     * enum name. For example, UNPACK stores "unpack", and that is the text isUnpack() compares
     * against.
     */
    public enum PackFlag {
        /** 融合包 */
        PACK("pack"),
        /** 非融合包 */
        UNPACK("unpack"),
        /** h5链接 */
        H5("h5");

        /**
         * desp is public and not final, so any caller can change the text that a constant maps to.
         */
        public String desp;

        PackFlag(String desp) {
            this.desp = desp;
        }

        /**
         * Returns a new array on each call, in the same order as values().
         */
        public static PackFlag[] getAll() {
            return new PackFlag[] {
                            PACK, UNPACK, H5
            };
        }
    }
}
