/*
 * Builds one bundle download tracking event from the app, bundle info, patch tracker and timing
 * values. It then either hands the event to RnBuried or, for a failed retry that is flagged for
 * error reporting, only logs it as JSON.
 */
package com.lc.lib.rn.buried;

import android.os.SystemClock;

import com.lc.btl.lf.buried.BuriedEvent;
import com.lc.btl.lf.buried.BuriedEventManager;
import com.lc.btl.lf.helper.JsonHelper;
import com.lc.lib.rn.Logs;
import com.lc.lib.rn.dispatch.IRnApp;
import com.lc.lib.rn.download.RNConstants;
import com.lc.lib.rn.download.report.RNDownloadCost;
import com.lc.lib.rn.react.IBundleJsInfo;
import com.lc.lib.rn.react.RNConfigManager;
import com.lc.stl.helper.ContextHelper;
import com.lc.stl.util.NetworkUtil;

public class RnDownloadReporter {

    /**
     * Overload for callers with no decompression data. It passes zero for both the decompression
     * cost and the zip length.
     */
    public static void reporter(IRnApp app, IBundleJsInfo bundleInfo, IPatchTracker tracker, String errorCode, String msg,
                                String res, long start, long networkTime,
                                RNConstants.DownLoadBundleScene scene, RNDownloadCost netCostDetail, boolean reportError) {
        reporter(app, bundleInfo, tracker, errorCode, msg, res, start, networkTime,
                scene, 0, 0, netCostDetail, reportError);
    }

    /**
     * start must come from SystemClock.elapsedRealtime, because the download cost is measured
     * against that clock. app, bundleInfo and tracker are dereferenced without null checks.
     */
    public static void reporter(IRnApp app, IBundleJsInfo bundleInfo, IPatchTracker tracker, String errorCode, String msg,
                                String res, long start, long networkTime,
                                RNConstants.DownLoadBundleScene scene, long dcompressCost, long zipLength, RNDownloadCost netCostDetail, boolean reportError) {
        BuriedEvent event = BuriedEventManager.buried(
                IRnBuriedEvent.BN_BUNDLE_DOWNLOAD)
                .addProperty(IRnBuriedConst.BK_CODE, tracker.patchErrorCode() != -1 ? Integer.valueOf(tracker.patchErrorCode()) : errorCode)
                .addProperty(IRnBuriedConst.BK_BUNDLE_URL, bundleInfo.getBundleUrl())
                .addProperty(IRnBuriedConst.BK_MODULE_KEY, app.getAppId())
                .addProperty(IRnBuriedConst.BK_SOURCE_TYPE, bundleInfo.getSourceType())
                .addProperty(IRnBuriedConst.BK_GRAY_ID, app.getGrayFlag())
                .addProperty(IRnBuriedConst.BK_DOWNLOAD_MODE, tracker.patchErrorCode() == -1 ? 0 : 1) // 1-DiffBundle, 0-FullBundle
                .addProperty(IRnBuriedConst.BK_BUNDLE_VERSION, bundleInfo.getVersion())
                .addProperty(IRnBuriedConst.BK_TIMESTAMP, System.currentTimeMillis())
                .addProperty(IRnBuriedConst.BK_DOWNLOAD_COST, SystemClock.elapsedRealtime() - start)
                .addProperty(IRnBuriedConst.BK_NETWORK, NetworkUtil.getNetworkName(ContextHelper.getApp()))
                .addProperty(IRnBuriedConst.BK_ROUTER_RES, res)
                .addProperty(IRnBuriedConst.BK_NETWORK_COST, networkTime)
                .addProperty(IRnBuriedConst.BK_PATCH_GRAY, RNConfigManager.getInstance().isPatchEnable() ? 1 : 0) // 0-关，1-开
                .addProperty(IRnBuriedConst.BK_PATCH_COST, tracker.patchCost())
                .addProperty(IRnBuriedConst.BK_USE_PATCH, tracker.usePatch())
                .addProperty(IRnBuriedConst.BK_DOWNLOAD_SCENE, scene == RNConstants.DownLoadBundleScene.preDownload ? 0 : 1)
                .addProperty(IRnBuriedConst.BK_FILE_HASH, bundleInfo.getHash())
                .addProperty(IRnBuriedConst.BK_OLD_HASH, tracker.oldHash())
                .addProperty(IRnBuriedConst.BK_PATCH_HASH, (null != tracker.patchInfo() ? tracker.patchInfo().getHash() : null))
                .addProperty(IRnBuriedConst.BK_MSG, msg)
                .addProperty(IRnBuriedConst.BK_ZIP_LENGTH, zipLength)
                .addProperty(IRnBuriedConst.BK_D_COMPRESS_COST, dcompressCost)
                .addProperty(IRnBuriedConst.BK_NET_COST_DETAIL, netCostDetail);
        // The event is logged and not sent only when reportError is set and res is not "success";
        // a null res also counts as not success. In every other case, failures included, the event
        // goes to RnBuried.
        if (reportError && !"success".equals(res)) {
            // Serializing the event data can fail. Any exception here only prints a stack trace,
            // so reporting does not break the download flow.
            try {
                Logs.rn.e("重试RN包下载失败：" + JsonHelper.toJSONString(event.data()));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            RnBuried.send(event);
        }
    }
}
