/*
 * Resolves a module key to its cached bundle path through BundleCacheHelper, returning "" when
 * there is no cache or the path is empty.
 */
package com.lc.lib.rn.react;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.lc.lib.dispatch.callback.Callback;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.react.bean.RnApp;

import unnamed.BundleCacheHelper;

public class BundlePackageHelper {

    public static IBundleCache getBundleCacheFromModuleKey(IRnApp rnApp, Context context) {
        return BundleCacheHelper.getBundleCache(context, rnApp);
    }

    public static String getBundlePathFromModuleKey(String moduleKey, Activity activity) {
        IRnApp rnApp = new RnApp(moduleKey);
        IBundleCache bundleCache = BundleCacheHelper.getBundleCache(activity, rnApp);
        if (bundleCache != null && !TextUtils.isEmpty(bundleCache.getBundlePath())) {
            return bundleCache.getBundlePath();
        }
        return "";
    }

    /**
     * With no cache, a sync through RNHelper.syncBundle is started and "" is still returned at
     * once, so the path arrives, if ever, only through the callback. A cache whose path is empty
     * also returns "" but starts no sync.
     */
    public static String getBundlePathFromModuleKey(String moduleKey, Activity activity, final Callback<String> callback) {
        RnApp rnApp = new RnApp(moduleKey);
        IBundleCache bundleCache = BundleCacheHelper.getBundleCache(activity, rnApp);
        if (bundleCache == null)
            RNHelper.syncBundle(activity, rnApp, callback);
        if (bundleCache != null && !TextUtils.isEmpty(bundleCache.getBundlePath())) {
            return bundleCache.getBundlePath();
        }
        return "";
    }
}
