/*
 * Serializable record of an unpacked bundle kept for preloading: module key, gray flag, hash,
 * path, version and a count starting at 1. Instances sort by count in ascending order. isEnable
 * checks on each call whether the bundle file for this key and gray flag has been downloaded.
 */
package com.lc.lib.rn.react.bean;

import androidx.annotation.Keep;

import com.alibaba.fastjson.annotation.JSONField;
import com.lc.lib.rn.download.FileCheckAndDownLoad;

import java.io.Serializable;

@Keep
public class UnpackPreloadCache implements Serializable, Comparable<UnpackPreloadCache> {

    private String moduleKey;
    private String grayFlag = "";
    private String hash;
    private String bundlePath;
    private String bundleVersion;
    private int count = 1;

    public String getBundlePath() {
        return bundlePath;
    }

    public String getBundleVersion() {
        return bundleVersion;
    }

    public int getCount() {
        return count;
    }

    public String getGrayFlag() {
        return grayFlag;
    }

    public String getHash() {
        return hash;
    }

    /**
     * Joins the key and gray flag without a separator, so "abc" with an empty flag gives "abc".
     */
    public String getId() {
        return getModuleKey() + getGrayFlag();
    }

    public String getModuleKey() {
        return moduleKey;
    }

    /**
     * Left out of fastjson output because it is computed on each call rather than stored.
     */
    @JSONField(serialize = false)
    public boolean isEnable() {
        RnApp rnApp = new RnApp(moduleKey, grayFlag);
        rnApp.setUnpack(true);
        return FileCheckAndDownLoad.hasDownLoadBundleFile(rnApp);
    }

    public void setBundlePath(String bundlePath) {
        this.bundlePath = bundlePath;
    }

    public void setBundleVersion(String bundleVersion) {
        this.bundleVersion = bundleVersion;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setGrayFlag(String grayFlag) {
        this.grayFlag = grayFlag;
    }

    public void setHash(String hash) {
        this.hash = hash;
    }

    public void setModuleKey(String moduleKey) {
        this.moduleKey = moduleKey;
    }

    @Override
    public int compareTo(UnpackPreloadCache o) {
        // A null argument returns -1, so non-null entries sort before nulls; otherwise counts 2
        // and 5 give a negative result.
        if (o == null) {
            return -1;
        }
        return Integer.compare(count, o.count);
    }
}
