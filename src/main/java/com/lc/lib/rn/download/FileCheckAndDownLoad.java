/*
 * Decides whether a React Native bundle must be fetched, downloads it into a per-hash folder under
 * the app's files directory, verifies it and records the result in the bundle cache. start and
 * checkAndDownloadBundle first call compareLocalRemoteBundle. When that passes, they hand back the
 * stored cache; otherwise they call downloadBundleFile, whose listener checks hashes, uses either
 * the patched main bundle or the unzipped archive, saves an RNBundleCache and reports timing.
 * Successful downloads are counted per download path in CountManager and may re-enter the
 * check-and-download flow. init must run first, because it sets the static context and cache
 * directory that the other methods share.
 */
package com.lc.lib.rn.download;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.lc.btl.lf.helper.TaskHelper;
import com.lc.btl.lf.http.LfResult;
import com.lc.btl.lf.thread.LfApiTask;
import com.lc.lib.dispatch.callback.Callback;
import com.lc.lib.rn.Logs;
import com.lc.lib.rn.buried.PatchTracker;
import com.lc.lib.rn.buried.RnDownloadReporter;
import com.lc.lib.rn.cache.IBundleCache;
import com.lc.lib.rn.cache.util.RNBundleChecker;
import com.lc.lib.rn.callback.RnCallback;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.download.report.RNDownloadCost;
import com.lc.lib.rn.react.IBundleJsInfo;
import com.lc.lib.rn.react.RNConfigManager;
import com.lc.lib.rn.react.RNHelper;
import com.lc.lib.rn.react.bean.PatchInfo;
import com.lc.lib.rn.react.bean.RNBundleCache;
import com.lc.lib.rn.react.bean.RnApp;
import com.lc.lib.rn.react.constants.Spkeys;
import com.lc.lib.rn.react.listener.IRnLoaderListener;
import com.lc.lib.rn.react.unpack.PreLoadCacheManager;
import com.lc.lib.rn.react.util.AppUtil;
import com.lc.stl.helper.ContextHelper;
import com.lc.stl.http.IResult;

import java.io.File;
import java.lang.ref.WeakReference;

import unnamed.BundleCacheHelper;
import unnamed.CallbackProgressHelper;
import unnamed.RnAppUtils;

/**
 * File路径
 */
public class FileCheckAndDownLoad {

    /**
     * Held weakly so this static field does not keep the context alive; getContext falls back to
     * the app context when it is unset or has been collected.
     */
    public static WeakReference<Context> contextRef;

    /**
     * Read once when the class loads, then joined with "unpack" and a uniId to form the preference
     * key that stores each app's unpack flag.
     */
    public static final String BUNDLE_TAG = RNConfigManager.getInstance().getTag();

    /**
     * App files directory set by init; every path helper concatenates onto it, so before init the
     * built paths begin with the text "null".
     */
    public static File mCacheFile;

    /**
     * Must run before any download or path call, since it fills both static fields used by
     * getContext and the path helpers.
     */
    public static void init(Context context) {
        contextRef = new WeakReference<>(context);
        mCacheFile = context.getFilesDir();
    }

    /**
     * Same as checkAndDownloadBundle; the retry after a counted success comes back through here
     * with isForce set to true.
     */
    public static void preDownloadBundle(IRnApp app, IBundleJsInfo info, Callback<IBundleCache> callback, boolean isForce) {
        checkAndDownloadBundle(app, info, callback, isForce);
    }


    /**
     * Downloads the bundle described by bundleJsInfo into bundleDownloadPath through
     * RNDownLoadHelper and turns the listener events into callback results and download reports.
     * scene and isForce only reach the reports.
     */
    public static void downloadBundleFile(IRnApp app, String bundleDownloadPath, RNConstants.DownLoadBundleScene scene, boolean isForce, IBundleJsInfo bundleJsInfo, RnCallback<IBundleCache> callback) {
        String downLoadUrl = bundleJsInfo.getBundleUrl();
        String hash = bundleJsInfo.getHash();
        String originHash = bundleJsInfo.getOriginHash();
        RNDownLoadHelper.downLoadFile(bundleJsInfo, app, bundleDownloadPath, new RNDownLoadHelper.OnDownLoadListener() {

            // Per-download record of patch details (old hash, patch info, patch timing, error
            // code) that is passed to every report sent from this listener.
            private final PatchTracker tracker = new PatchTracker();

            // Start time taken in start(); each cost below is the elapsed time measured against
            // it.
            private long elapsedRealtime = 0;

            @Override
            public void foundOldCache(IBundleCache oldCache) {
                // With no old cache, the tracker gets an empty hash rather than null.
                tracker.oldHash = oldCache == null ? "" : oldCache.getBundleHash();
            }

            @Override
            public void patchDownloadStart(String oldHash, PatchInfo patchInfo) {
                tracker.patchInfo = patchInfo;
                tracker.oldHash = oldHash;
                tracker.usePatch = 1;
            }

            @Override
            public void patchEnd() {
                tracker.patchEnd = SystemClock.elapsedRealtime();
            }

            @Override
            public void patchStart() {
                tracker.patchStart = SystemClock.elapsedRealtime();
            }

            @Override
            public void start() {
                elapsedRealtime = SystemClock.elapsedRealtime();
                Logs.rn.d("pre-downloadRn appId = %s  grayFlag=%s downloadUrl=%s", app.getAppId(), app.getGrayFlag(), downLoadUrl);
            }

            @Override
            public boolean checkFile(File zipFile, File originFile) {
                // Accepts the download when the zip matches hash or, separately, the origin file
                // matches originHash; either one is enough.
                return FileUtils.checkFileHash(zipFile, hash) || FileUtils.checkFileHash(originFile, originHash);
            }

            @Override
            public void fail(File file, String errorInfo, int code, RNDownloadCost downloadTime) {
                // The failure comes straight from the downloader, so its code, error text and file
                // path are folded into one message for both the callback and the report.
                long cost = SystemClock.elapsedRealtime() - elapsedRealtime;
                String failMsg = "code=" + code + ",failInfo=" + errorInfo + " failPath=" + file.getPath();
                callback.onFail(RNConstants.CODE_DOWNLOAD_FAIL, failMsg);

                RnDownloadReporter.reporter(app, bundleJsInfo, tracker, RNConstants.CODE_DOWNLOAD_FAIL, failMsg, "fail", elapsedRealtime, cost, scene, downloadTime, isForce);
            }

            @Override
            public void progress(int progress) {
                // Forwards through the two-argument progress overload, so a caller only sees
                // progress if it implements that one.
                callback.progress(app, progress);
            }

            @Override
            public void success(File zipFile, File patchMainBundleJsFile, int errorCode, RNDownloadCost downloadTime) {
                // Goes on only when at least one result file has a parent folder; otherwise the
                // final else fails with a fixed message and sends no report.
                if ((zipFile != null && zipFile.getParentFile() != null) || (patchMainBundleJsFile != null && patchMainBundleJsFile.getParentFile() != null)) {
                    tracker.patchErrorCode = errorCode;
                    // Measured once here, before verification and unzip, so the reported cost
                    // excludes that work; unzip time is reported separately on the zip path.
                    long cost = SystemClock.elapsedRealtime() - elapsedRealtime;
                    try {
                        //patch成功
                        if (patchMainBundleJsFile != null && patchMainBundleJsFile.exists() && patchMainBundleJsFile.getParentFile() != null) {
                            // The patch path wins whenever the patched file exists, even if a zip
                            // was also supplied. Its hex hash from MD5Util must equal originHash;
                            // a null originHash skips this check.
                            String patchHash = MD5Util.md5HashCode32(patchMainBundleJsFile);
                            String savePath = patchMainBundleJsFile.getParentFile().getPath();
                            if (originHash != null && !FileUtils.compareHashCode(patchHash, originHash)) {
                                callback.onFail(RNConstants.CODE_DOWNLOAD_FAIL, "\u5408\u5e76patch hash\u6821\u9a8c\u5931\u8d25\uff0c\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25!");
                                RnDownloadReporter.reporter(app, bundleJsInfo, tracker, RNConstants.CODE_DOWNLOAD_FAIL, "\u5408\u5e76patch hash\u6821\u9a8c\u5931\u8d25!", "fail", elapsedRealtime, cost, scene, downloadTime, isForce);
                                return;
                            }

                            // The cache entry always points at main.jsbundle in the patched file's
                            // folder, which must exist. For example, a patched file in
                            // <files>/bundle/abc gives <files>/bundle/abc/main.jsbundle.
                            String bundlePath = savePath + "/main.jsbundle";
                            final File mainBundleJsFile = new File(bundlePath);
                            if (mainBundleJsFile.exists()) {
                                String uniId = app.getUniId();
                                RNBundleCache bundleCache = new RNBundleCache(bundleJsInfo, app, bundlePath, bundleJsInfo.bundleId());
                                // Saved under app.getUniId() before the caller is told. A report
                                // is then sent only when the tracker says the bundle came from a
                                // patch.
                                RNCacheHelper.saveBundleCache(uniId, bundleCache, FileCheckAndDownLoad.getContext());
                                callback.onSuccess(bundleCache);
                                if (tracker.fromPatch()) {
                                    Logs.rn.i("RNDownload By Patch Success SaveBundleCache()-->" + bundleCache);
                                    RnDownloadReporter.reporter(app, bundleJsInfo, tracker, RNConstants.CODE_DOWNLOAD_SUCCESS, null, "success", elapsedRealtime, cost, scene, downloadTime, isForce);
                                }
                            } else {
                                // Reached when the patch hash matched but no main.jsbundle sits
                                // beside it. As on the success path, a report goes out only for
                                // patch downloads.
                                callback.onFail(RNConstants.CODE_DOWNLOAD_FAIL, "\u4e0b\u8f7d\u5730\u5740\u914d\u7f6e\u6709\u8bef!");
                                if (tracker.fromPatch()) {
                                    RnDownloadReporter.reporter(app, bundleJsInfo, tracker, RNConstants.CODE_DOWNLOAD_FAIL, "\u4e0b\u8f7d\u5730\u5740\u914d\u7f6e\u6709\u8bef!", "fail", elapsedRealtime, cost, scene, downloadTime, isForce);
                                }
                            }
                        } else if (zipFile != null && zipFile.getParentFile() != null) {
                            // Zip path: the archive's hash is compared with hash from bundleJsInfo
                            // before anything is extracted.
                            String hashValue = MD5Util.md5HashCode32(zipFile.getPath());
                            String savePath = zipFile.getParentFile().getPath();
                            if (FileUtils.compareHashCode(hashValue, hash)) {
                                long unZipCost = SystemClock.elapsedRealtime();
                                // Extracts beside the archive. For the shown callers, hash "abc"
                                // unzips <files>/bundle/abc/bundle.zip into <files>/bundle/abc,
                                // where main.jsbundle is then expected; getBundleJsCachePath gives
                                // the same path.
                                ZIPFileUtils.upZipFile(zipFile, zipFile.getParentFile().getCanonicalPath());
                                // Time spent on the unzip alone; the success report carries it as
                                // its own figure, together with the zip's size.
                                unZipCost = SystemClock.elapsedRealtime() - unZipCost;
                                String bundlePath = savePath + "/main.jsbundle";
                                final File mainBundleJsFile = new File(bundlePath);
                                if (mainBundleJsFile.exists()) {
                                    String uniId = app.getUniId();
                                    RNBundleCache bundleCache = new RNBundleCache(bundleJsInfo, app, bundlePath, bundleJsInfo.bundleId());
                                    RNCacheHelper.saveBundleCache(uniId, bundleCache, FileCheckAndDownLoad.getContext());
                                    callback.onSuccess(bundleCache);
                                    Logs.rn.i("RNDownload By Zip Success SaveBundleCache()-->" + bundleCache);
                                    RnDownloadReporter.reporter(app, bundleJsInfo, tracker, RNConstants.CODE_DOWNLOAD_SUCCESS, null, "success", elapsedRealtime, cost, scene, unZipCost, zipFile.length(), downloadTime, isForce);
                                } else {
                                    // The zip passed its hash check but did not yield
                                    // main.jsbundle in its folder; the extracted files are left in
                                    // place and a failure is reported.
                                    callback.onFail(RNConstants.CODE_DOWNLOAD_FAIL, "local \u6587\u4ef6\u5f02\u5e38\uff0c\u4e0b\u8f7d\u5730\u5740\u914d\u7f6e\u6709\u8bef!");
                                    RnDownloadReporter.reporter(app, bundleJsInfo, tracker, RNConstants.CODE_DOWNLOAD_FAIL, "\u4e0b\u8f7d\u5730\u5740\u914d\u7f6e\u6709\u8bef!", "fail", elapsedRealtime, cost, scene, downloadTime, isForce);
                                }
                            } else {
                                // A zip that fails the hash check is removed; only that one file
                                // is deleted, not its folder.
                                FileUtils.deleteFile(zipFile);
                                callback.onFail(RNConstants.CODE_DOWNLOAD_FAIL, "zip hash \u6821\u9a8c\u5931\u8d25\uff0c\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25!");
                                RnDownloadReporter.reporter(app, bundleJsInfo, tracker, RNConstants.CODE_DOWNLOAD_FAIL, "zip hash \u6821\u9a8c\u5931\u8d25\uff0c\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25!", "fail", elapsedRealtime, cost, scene, downloadTime, isForce);
                            }
                        }
                    } catch (Exception e) {
                        // Any exception from hashing, unzipping or saving lands here, and the
                        // callback still gets a failure.
                        e.printStackTrace();
                        callback.onFail(RNConstants.CODE_DOWNLOAD_FAIL, "\u6587\u4ef6\u4e0b\u8f7d\u5931\u8d25!");
                        // The callback always gets CODE_DOWNLOAD_FAIL. Only the report separates
                        // SecurityException, as "-10000".
                        if (e instanceof SecurityException) {
                            RnDownloadReporter.reporter(app, bundleJsInfo, tracker, "-10000", e.getMessage(), "fail", elapsedRealtime, cost, scene, downloadTime, isForce);
                        } else {
                            RnDownloadReporter.reporter(app, bundleJsInfo, tracker, RNConstants.CODE_DOWNLOAD_FAIL, e.getMessage(), "fail", elapsedRealtime, cost, scene, downloadTime, isForce);
                        }
                    }
                } else {
                    callback.onFail(RNConstants.CODE_DOWNLOAD_FAIL, "\u4e0b\u8f7d\u6587\u4ef6\u4e3a\u7a7a!");
                }

            }
        });

    }


    /**
     * Either reuses what compareLocalRemoteBundle accepts or downloads with scene preDownload.
     * callback may be null, and on the accepted path it can receive a null cache when neither a
     * stored cache nor an asset-unpacked bundle exists.
     */
    public static void checkAndDownloadBundle(final IRnApp app, final IBundleJsInfo imBundleJsInfo, final Callback<IBundleCache> callback, final boolean isForce) {
        if (compareLocalRemoteBundle(imBundleJsInfo, app)) {
            IBundleCache bundleCache = RNCacheHelper.getBundleSpKey(app.getUniId(), getContext());
            // The stored cache takes priority; the asset-unpacked bundle map, keyed by uniId, is
            // only the fallback.
            if (bundleCache == null) {
                bundleCache = RNConfigManager.getInstance().getAssetUnpackBizBundles().get(app.getUniId());
            }
            // Records the remote unpack flag on every accepted check, whether or not a cache was
            // found.
            RNCacheHelper.putBoolean(BUNDLE_TAG + "unpack" + app.getUniId(), imBundleJsInfo.isUnpack(), getContext());
            // Only unpack bundles that have a cache are queued for preloading.
            if(imBundleJsInfo.isUnpack()&&bundleCache!=null){
                PreLoadCacheManager.getInstance().addPreloadIot(app,bundleCache);
            }
            if (callback != null) {
                callback.onSuccess(bundleCache);
            }
        } else {
            // The hash names the folder; for example, hash "abc" gives
            // <files>/bundle/abc/bundle.zip.
            final String downloadPath = getBundleCacheDownloadPath(imBundleJsInfo.getHash());
            downloadBundleFile(app, downloadPath, RNConstants.DownLoadBundleScene.preDownload, isForce, imBundleJsInfo, new RnCallback<IBundleCache>() {
                @Override
                public void progress(int progress) {
                    CallbackProgressHelper.notifyProgress(this, progress);
                }

                // downloadBundleFile reports progress through this overload, and its body is
                // empty, so pre-download progress is not passed on.
                @Override
                public void progress(IRnApp app, int progress) {

                }

                @Override
                public void onSuccess(IBundleCache bundleCache) {
                    // Successes are counted per download path. Below CountManager's maximum, the
                    // whole check runs again with isForce true. The caller hears either from this
                    // branch at the maximum or from the retried call.
                    CountManager.getInstance().count(downloadPath);
                    if (CountManager.getInstance().countMax(downloadPath)) {
                        if (callback != null) {
                            callback.onSuccess(bundleCache);
                        }
                    } else {
                        FileCheckAndDownLoad.preDownloadBundle(app, imBundleJsInfo, callback, true);
                    }

                    Log.d("RN", "DownloadSuccess:" + bundleCache);
                }

                @Override
                public void onFail(String code, String msg) {
                    Log.d("DownLoadFail,code=" + code, "message=" + msg);
                    if (callback != null) {
                        callback.onFail(code, msg);
                    }
                }
            });
        }
    }

    /**
     * Forgets a bundle by id and gray flag. The uniId is bundleId followed by grayFlag, so "home"
     * with flag "g1" gives "homeg1", and a null flag counts as empty. An empty bundleId does
     * nothing.
     */
    public static void clearBundleById(String bundleId, String grayFlag) {
        if (!TextUtils.isEmpty(bundleId)) {
            if (grayFlag == null) {
                grayFlag = "";
            }
            final String uniId = bundleId + grayFlag;
            final String unpackFlagKey = BUNDLE_TAG + "unpack" + bundleId + grayFlag;
            final IBundleCache spCache = RNCacheHelper.getBundleSpKey(uniId, getContext());
            if (spCache != null && !TextUtils.isEmpty(spCache.getBundlePath())) {
                // Captured before the preference entry is removed below, because the background
                // task runs later and still needs this path.
                final String bundlePath = spCache.getBundlePath();

                // Deletion runs in the background, so the preference entries are removed before
                // the files are necessarily gone.
                TaskHelper.submitTask("clearBundleById", "clearBundle", new LfApiTask<Object>() {
                    @Override
                    public IResult<Object> onBackground() throws Exception {
                        // Cuts at the last "/" to get the bundle's folder; for example,
                        // <files>/bundle/abc/main.jsbundle becomes <files>/bundle/abc, whose
                        // contents FileUtils.deleteFile clears.
                        FileUtils.deleteFile(bundlePath.substring(0, bundlePath.lastIndexOf("/")));
                        return LfResult.success(new Object());
                    }
                }).dualPolicy(2);
            }

            // Both keys are removed even when no stored cache or path was found.
            RNCacheHelper.remove(uniId, getContext());
            RNCacheHelper.remove(unpackFlagKey, getContext());
        }
    }

    /**
     * Wipes all downloaded bundles and cache preferences when the stored clear version fails the
     * version check against the app's version name. When no clear version is stored, nothing is
     * deleted or written.
     */
    public static void clearBundleFiles() {
        String bundlePath = mCacheFile + "/bundle";
        String clearVersion = RNCacheHelper.getString(Spkeys.SP_CLEAR_VERSION, getContext());
        if (!TextUtils.isEmpty(clearVersion)) {
            // Numeric order per dot-separated part: "1.10.0" sorts above "1.9.0".
            if (!RnAppUtils.isVersionAtLeast(clearVersion, AppUtil.getVersionName())) {
                FileUtils.deleteFile(bundlePath);
                // Cleared before the current version is written, so the new marker is not itself
                // erased by the clear.
                RNCacheHelper.clear(getContext());
                RNCacheHelper.putString(Spkeys.SP_CLEAR_VERSION, AppUtil.getVersionName(), getContext());
            }
        }
    }

    /**
     * Makes a fresh RNBundleChecker on each call; the callers treat true as "reuse local content"
     * and skip the download.
     */
    public static boolean compareLocalRemoteBundle(IBundleJsInfo remoteFileData, IRnApp app) {
        boolean result;
        RNBundleChecker rnBundleChecker = new RNBundleChecker();
        result = rnBundleChecker.check(remoteFileData, app);
        return result;
    }


    /**
     * 启动rn
     *
     * @param currentActivity 打开宿主Activity
     */
    public static void start(Activity currentActivity, RNConstants.DownLoadBundleScene scene, IRnApp app, IBundleJsInfo imBundleJsInfo) {
        // Starts with no callback or listener, no forced download and no local check.
        start(currentActivity, scene, app, imBundleJsInfo, null, null);
    }

    /**
     * 同步下载bundle
     */
    public static void syncBundleDownload(IRnApp app, IBundleJsInfo imBundleJsInfo, Callback<IBundleCache> callback) {
        // Runs the pre-download flow with isForce false.
        checkAndDownloadBundle(app, imBundleJsInfo, callback, false);
    }

    /**
     * 启动rn
     *
     * @param currentActivity 打开宿主Activity
     */
    public static void start(Activity currentActivity, RNConstants.DownLoadBundleScene scene, IRnApp app, IBundleJsInfo imBundleJsInfo, RnCallback<IBundleCache> callback, IRnLoaderListener listener) {
        // Passes isForce and isCheckLocal as false.
        start(currentActivity, scene, app, imBundleJsInfo, callback, listener, false, false);
    }

    /**
     * 启动rn
     *
     * @param currentActivity 打开宿主Activity
     * @param isForce         是否强制
     */
    public static void start(Activity currentActivity, final RNConstants.DownLoadBundleScene scene, final IRnApp app, final IBundleJsInfo imBundleJsInfo, final RnCallback<IBundleCache> callback, final IRnLoaderListener loaderListener, final boolean isForce, final boolean isCheckLocal) {

        // When the check passes, no download happens. Only the downLoadAndStart scene launches the
        // app, and only with a cache that is available for this app.
        if (compareLocalRemoteBundle(imBundleJsInfo, app)) {
            IBundleCache bundleCache = BundleCacheHelper.getBundleCache(currentActivity, app);
            RNCacheHelper.putBoolean(BUNDLE_TAG + "unpack" + app.getUniId(), imBundleJsInfo.isUnpack(), getContext());
            if (scene == RNConstants.DownLoadBundleScene.downLoadAndStart) {
                if (bundleCache != null && bundleCache.available(app)) {
                    RNHelper.startApp(currentActivity, app, bundleCache, loaderListener);
                }
            }
            // The callback gets the cache in every scene, even when it is null or unavailable, and
            // even after the app was started.
            if (callback != null) {
                callback.onSuccess(bundleCache);
            }
        } else {
            // isCheckLocal is true only on the retry below. There, a stored cache whose file
            // exists but is not available stops the flow instead of downloading again:
            // downLoadAndStart gets code "-1003", and other scenes get no callback.
            if (isCheckLocal && hasDownLoadBundleFileNotUseAble(app)) {
                RNCacheHelper.putBoolean(BUNDLE_TAG + "unpack" + app.getUniId(), imBundleJsInfo.isUnpack(), getContext());
                if (scene == RNConstants.DownLoadBundleScene.downLoadAndStart) {
                    if (callback != null) {
                        callback.onFail("-1003", "\u6700\u65b0\u5305\u7248\u672c\u4f4e\u4e8e\u542f\u52a8\u8bc9\u6c42");
                    }
                }
            } else {
                final String downloadPath = getBundleCacheDownloadPath(imBundleJsInfo.getHash());
                downloadBundleFile(app, downloadPath, scene, isForce, imBundleJsInfo, new RnCallback<IBundleCache>() {
                    @Override
                    public void progress(int progress) {
                        CallbackProgressHelper.notifyProgress(this, progress);
                    }

                    @Override
                    public void progress(IRnApp app, int progress) {
                        // Progress goes to both the loader listener and the callback; either one
                        // may be null.
                        if (loaderListener != null) {
                            loaderListener.onSyncProgress(progress);
                        }
                        if (callback != null) {
                            callback.progress(app, progress);
                        }
                    }

                    @Override
                    public void onSuccess(IBundleCache bundleCache) {
                        // Successes are counted per path. Below the maximum, start runs again with
                        // isCheckLocal true, so the retry starts the app if the check now passes,
                        // or stops with "-1003" if an unavailable cache remains. At the maximum
                        // the callback gets the bundle, but the app is not started here.
                        CountManager.getInstance().count(downloadPath);
                        if (CountManager.getInstance().countMax(downloadPath)) {
                            if (callback != null) {
                                callback.onSuccess(bundleCache);
                            }
                        } else {
                            FileCheckAndDownLoad.start(currentActivity, scene, app, imBundleJsInfo, callback, loaderListener, false, true);
                        }
                        Logs.rn.d("DownloadSuccess:" + bundleCache);
                    }

                    @Override
                    public void onFail(String code, String msg) {
                        Logs.rn.d("DownLoadFail,code=" + code + " message=" + msg);
                        // The toast appears only for the plain download scene and only in debug
                        // builds.
                        if (scene == RNConstants.DownLoadBundleScene.downLoad) {
                            if (AppUtil.isDebug()) {
                                Toast.makeText(FileCheckAndDownLoad.getContext(), msg, Toast.LENGTH_LONG).show();
                            }
                        }
                        // Every failure reaches the callback, whatever the scene.
                        if (callback != null) {
                            callback.onFail(code, msg);
                        }
                    }
                });
            }

        }
    }


    /**
     * Returns the stored bundle path for the app's uniId, or an empty string when nothing is
     * stored.
     */
    public static String getDownloadBundlePath(IRnApp app) {
        IBundleCache bundleCache = RNCacheHelper.getBundleSpKey(app.getUniId(), getContext());
        if (bundleCache == null) {
            return "";
        }
        Logs.rn.d("getDownloadBundlePath()--->%s", bundleCache.getBundlePath());
        return bundleCache.getBundlePath();
    }

    /**
     * file是否缓存 - 现有Bundle文件是否存在
     *
     * @return file是否缓存
     */
    public static boolean hasDownLoadBundleFile(IRnApp app) {
        // True only when a stored cache exists, is available for this app and its file is on disk.
        boolean result = false;
        IBundleCache bundleCache = RNCacheHelper.getBundleSpKey(app.getUniId(), getContext());
        if (bundleCache != null) {
            if (bundleCache.available(app)) {
                final File file = new File(bundleCache.getBundlePath());
                if (file.exists()) {
                    result = true;
                }
            }
        }
        Logs.rn.d("hasDownLoadBundleFile-->appId=%s grayFlag=%s result=%s", app.getAppId(), app.getGrayFlag(), result);
        return result;
    }

    /**
     * 存在缓存但已过期不可用
     */
    public static boolean hasDownLoadBundleFileNotUseAble(IRnApp app) {
        // The reverse availability case: true only when a stored cache exists and is not available
        // for this app, yet its file is still on disk. start uses this to stop instead of
        // downloading.
        boolean result = false;
        IBundleCache bundleCache = RNCacheHelper.getBundleSpKey(app.getUniId(), getContext());
        if (bundleCache != null) {
            if (!bundleCache.available(app)) {
                final File file = new File(bundleCache.getBundlePath());
                if (file.exists()) {
                    result = true;
                }
            }
        }
        Logs.rn.d("hasDownLoadBundleFile-->appId=%s grayFlag=%s result=%s", app.getAppId(), app.getGrayFlag(), result);
        return result;
    }

    /**
     * 是否存在包内 文件
     *
     * @return file是否缓存
     */
    public static boolean hasAssetBundle(IBundleJsInfo imBundleJsInfo) {
        // Builds an RnApp from the bundle id alone to look up the packaged bundle; null info or an
        // empty id gives false.
        if (imBundleJsInfo != null && !TextUtils.isEmpty(imBundleJsInfo.bundleId())) {
            RnApp app = new RnApp(imBundleJsInfo.bundleId());
            IBundleCache iBundleCache = RNConfigManager.getInstance().getAssetBundle(app);
            if (iBundleCache != null) {
                return true;
            }
            return false;
        }
        return false;

    }

    /**
     * Same lookup as hasAssetBundle, but returns the bundle itself, or null.
     */
    public static IBundleCache getAssetBundle(IBundleJsInfo imBundleJsInfo) {
        if (imBundleJsInfo != null && !TextUtils.isEmpty(imBundleJsInfo.bundleId())) {
            RnApp app = new RnApp(imBundleJsInfo.bundleId());
            IBundleCache iBundleCache = RNConfigManager.getInstance().getAssetBundle(app);
            return iBundleCache;
        }
        return null;

    }

    /**
     * A null app gives false; otherwise the result is whether RNConfigManager has a packaged
     * bundle for it.
     */
    public static boolean hasAssetBundle(IRnApp app) {
        if (app == null) {
            return false;
        }
        IBundleCache iBundleCache = RNConfigManager.getInstance().getAssetBundle(app);
        if (iBundleCache != null) {
            return true;
        }
        return false;

    }

    public static IBundleCache getAssetBundle(IRnApp app) {
        if (app == null) {
            return null;
        }
        IBundleCache iBundleCache = RNConfigManager.getInstance().getAssetBundle(app);
        return iBundleCache;

    }

    /**
     * 下载路径
     */
    public static String getBundleCacheDownloadPath(String hash) {
        // For example, hash "abc" gives <files>/bundle/abc/bundle.zip; the download success
        // handler expects main.jsbundle in the same folder.
        return mCacheFile + "/bundle/" + hash + "/bundle.zip";
    }

    /**
     * bundle文件路径
     */
    public static String getBundleJsCachePath(String hash) {
        // Same folder as the zip, which matches where the zip is extracted.
        return mCacheFile + "/bundle/" + hash + "/main.jsbundle";
    }

    /**
     * 国际化语言包路径
     */
    public static String getBundleLanguageCachePath(IBundleJsInfo remoteFileData) {
        // For example, hash "abc" and language "en" give <files>/bundle/abc/en.json.
        return mCacheFile + "/bundle/" + remoteFileData.getHash() + "/" + remoteFileData.getLanguage() + ".json";
    }

    /**
     * Prefers the context given to init while it is still alive; otherwise uses the app context
     * from ContextHelper.
     */
    public static Context getContext() {
        if (contextRef == null || contextRef.get() == null) {
            return ContextHelper.getAppContext();
        }
        return contextRef.get();
    }

}
