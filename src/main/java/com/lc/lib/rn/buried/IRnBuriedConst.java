/*
 * Property keys and event names for RN tracking events. Each key is read by the download reporter
 * as the property name of one value it records.
 */
package com.lc.lib.rn.buried;

public interface IRnBuriedConst {

    /**
     * Every BK_ key below is set on the bundle download event built by RnDownloadReporter.
     * Changing a string here renames that property in the reported data.
     */
    String BK_BUNDLE_URL = "url";
    String BK_BUNDLE_VERSION = "bundleVersion";
    String BK_CODE = "code";
    String BK_DOWNLOAD_COST = "cost";
    String BK_DOWNLOAD_MODE = "downloadMode";
    String BK_DOWNLOAD_SCENE = "downloadScene";
    String BK_D_COMPRESS_COST = "dCompressCost";
    String BK_FILE_HASH = "hash";
    String BK_GRAY_ID = "grayFlag";
    String BK_MODULE_KEY = "module";
    String BK_MSG = "msg";
    String BK_NETWORK = "netStatus";
    String BK_NETWORK_COST = "networkCost";
    String BK_NET_COST_DETAIL = "netCostDetail";
    String BK_OLD_HASH = "oldHash";
    String BK_PATCH_COST = "patchCost";
    String BK_PATCH_GRAY = "patchGray";
    String BK_PATCH_HASH = "patchHash";
    String BK_ROUTER_RES = "res";
    String BK_SOURCE_TYPE = "sourceType";
    String BK_TIMESTAMP = "timestamp";
    String BK_USE_PATCH = "usePatch";
    String BK_ZIP_LENGTH = "zipLength";

    /**
     * These three names hold the same strings as the matching constants in IRnBuriedEvent, so
     * changing one without the other splits the event into two names.
     */
    String BN_RN_EXCEPTION = "bn_rn_exception";
    String BN_RN_START_FAIL = "bn_rn_start_fail";
    String BN_RN_START_SUCCESS = "bn_rn_start_success";
}
