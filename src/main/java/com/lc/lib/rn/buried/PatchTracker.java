/*
 * Mutable holder of patch metrics for one bundle download. Callers write its public fields
 * directly, and the download reporter reads them back through the IPatchTracker accessors. The
 * class is Serializable.
 */
package com.lc.lib.rn.buried;

import android.text.TextUtils;

import com.lc.lib.rn.react.bean.PatchInfo;

import java.io.Serializable;

import unnamed.PatchStatusHelper;

public class PatchTracker implements IPatchTracker, Serializable {

    /**
     * 增量错误码，-1-未到使用增量包流程
     */
    public int patchErrorCode = -1;
    /**
     * 增量耗时
     */
    public long patchStart = 0, patchEnd = 0;
    /**
     * 本地是否命中增量包,开始下载一个新的bundle前,是否有旧的bundle可供增量合成
     */
    public int usePatch = 0;
    /**
     * 增量包旧版本的hash
     */
    public String oldHash = "";
    /**
     * 增发包服务端返回的信息
     */
    public PatchInfo patchInfo = null;

    public PatchTracker() {
    }

    /**
     * 是否支持合包能力
     *
     * @return true 支持，false不支持
     */
    public boolean fromPatch() {
        // True only when both are present. A null or empty old hash, or missing server patch info,
        // gives false.
        return !TextUtils.isEmpty(oldHash) && patchInfo != null;
    }

    @Override
    public String oldHash() {
        return oldHash;
    }

    @Override
    public long patchCost() {
        // Zero while both timestamps keep their defaults, for example when patching never ran.
        return patchEnd - patchStart;
    }

    @Override
    public int patchEnable() {
        // The enable flag is computed by PatchStatusHelper from this tracker's own state, not
        // stored in a field.
        return PatchStatusHelper.patchEnable(this);
    }

    @Override
    public int patchErrorCode() {
        return patchErrorCode;
    }

    @Override
    public PatchInfo patchInfo() {
        return patchInfo;
    }

    @Override
    public int usePatch() {
        return usePatch;
    }
}
