/*
 * Names of RN tracking events. The bundle download name is the one the download reporter passes to
 * the event manager.
 */
package com.lc.lib.rn.buried;

public interface IRnBuriedEvent {

    String BN_BUNDLE_DOWNLOAD = "rnDownload";

    String BN_RN_EXCEPTION = "bn_rn_exception";
    String BN_RN_START_FAIL = "bn_rn_start_fail";
    String BN_RN_START_SUCCESS = "bn_rn_start_success";
}
