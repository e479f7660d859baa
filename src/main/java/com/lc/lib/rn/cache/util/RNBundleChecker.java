/*
 * Decides whether a usable bundle already exists on the device. check first looks for a preset
 * asset bundle keyed by the app, then by the bundle info, and accepts it when its version is high
 * enough and it has a path. Failing that, it falls back to the stored download entry, which needs
 * a matching hash and an existing file. True means nothing needs to be downloaded.
 */
package com.lc.lib.rn.cache.util;

import android.text.TextUtils;

import com.lc.lib.rn.Logs;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.download.FileCheckAndDownLoad;
import com.lc.lib.rn.download.RNCacheHelper;
import com.lc.lib.rn.react.IBundleJsInfo;
import com.lc.lib.rn.react.bean.RNBundleCache;
import com.lc.stl.helper.ContextHelper;

import java.io.File;

import unnamed.RnAppUtils;

public class RNBundleChecker {

    /**
     * The version test reads cached-against-remote, and an empty path rejects the item whatever
     * its version.
     */
    public final boolean isCacheUsable(IBundleCache item, IBundleJsInfo bundleInfo) {
        return RnAppUtils.isVersionAtLeast(item.getVersion(), bundleInfo.getVersion())
                && !TextUtils.isEmpty(item.getBundlePath());
    }

    /**
     * 判断 SP 缓存中的 hash 与远程包一致，且对应路径下的缓存文件存在
     */
    public final boolean isBundleFileCached(IBundleCache item, IBundleJsInfo bundleInfo) {
        // The path is derived from the remote hash, so the file checked is the one a download of
        // that hash would have written.
        String mBundlePath = FileCheckAndDownLoad.getBundleJsCachePath(bundleInfo.getHash());
        //下载的文件hash值一致
        if (null != item && TextUtils.equals(item.getBundleHash(), bundleInfo.getHash())) {
            // 文件存在则不下载
            boolean assetsExist = new File(mBundlePath).exists();
            if (assetsExist)
                Logs.rn.w("RN 缓存包与远程包Hash一致，不下载远程包~");
            return assetsExist;
        }
        return false;
    }

    /**
     * @param info bundle包的加载的基础信息
     * @param app  一个RN应用支持->进一步拆分成多个RN包
     */
    public boolean check(IBundleJsInfo info, IRnApp app) {
        IBundleCache cacheItem = null;
        IBundleCache spCacheItem = null;
        // The stored entry is read only when a downloaded bundle file is recorded for the app.
        // Otherwise it stays null and the final fallback is skipped.
        if (FileCheckAndDownLoad.hasDownLoadBundleFile(app)) {
            spCacheItem = RNCacheHelper.getBundleSpKey(app.getUniId(), ContextHelper.getApp());
        }

        /**
         * 1. 判断本应用是否有预置的assets文件，key 是 RNApp
         */
        if (FileCheckAndDownLoad.hasAssetBundle(app)) {
            cacheItem = FileCheckAndDownLoad.getAssetBundle(app);
        }

        /**
         * 2. 判断bundle是否有预置的 assets文件， key 是 BundleInfo
         */
        if (null == cacheItem && FileCheckAndDownLoad.hasAssetBundle(info)) {
            cacheItem = FileCheckAndDownLoad.getAssetBundle(info);
        }

        /**
         * 3. 判断预置包是否可用，如果可用，再判断 app 是否在SP中有配置数据
         */
        if (null != cacheItem && isCacheUsable(cacheItem, info)) {
            // 当RNBundle 引用 RNApp时，才需要存储在SP中
            if (info.isBundleReuse(app)) {
                // An existing stored entry is left alone. A new one, pointing at the asset path,
                // is written only when none exists.
                if (null == spCacheItem) {
                    RNBundleCache item = new RNBundleCache(info, app, cacheItem.getBundlePath(), info.bundleId());
                    RNCacheHelper.saveBundleCache(app.getUniId(), item, ContextHelper.getApp());
                }
            } else {
                // 如果 RNBundle 不是引用的 RNApp，则就需要删除相关的应用配置数据
                Logs.rn.w("RN 预埋包与远程包Hash一致，不下载远程包~");
                // Clears the stored config under the asset's own app id, passing an empty string
                // as the second argument.
                RNCacheHelper.removeBundleCache(cacheItem.getAppId(), "");
            }
            // Returns true for a usable asset whether or not the stored entry was changed.
            return true;
        }

        /**
         * 如果存在SP数据
         */
        if (null != spCacheItem) {
            // Reached when there is no asset, or when the asset's version is too low or its path
            // is empty.
            return isBundleFileCached(spCacheItem, info);
        }
        return false;
    }
}
