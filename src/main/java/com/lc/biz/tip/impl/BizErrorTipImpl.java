/*
 * An ARouter provider at PROVIDER_ERROR_TIP that maps business error codes to the string resources
 * of their messages. init fills one map and provideTipStrRes hands back that same map, so it is
 * empty until init has run.
 */
package com.lc.biz.tip.impl;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.lc.biz.tip.api.BusinessErrorCode;
import com.lc.biz.tip.api.IBizErrorTip;
import com.lc.biz.tip.api.R;

import java.util.HashMap;
import java.util.Map;

/**
 * The error tips of the business error codes that the app shows: each code maps to its message's
 * string resource; BusinessErrorTip falls back to the common tip for the others.
 */
@Route(path = IBizErrorTip.PROVIDER_ERROR_TIP)
public class BizErrorTipImpl implements IBizErrorTip {

    /**
     * Key is the business error code, value the string resource id of its tip.
     */
    private final Map<Integer, Integer> tips = new HashMap<>();

    /**
     * Fills the map each time it is called; the context is not used, and repeated calls put the
     * same pairs again.
     */
    @Override
    public void init(Context context) {
        // An unknown error shows the common tip.
        tips.put(BusinessErrorCode.BEC_COMMON_UNKNOWN, R.string.mobile_common_bec_common_tip);
        tips.put(BusinessErrorCode.BEC_COMMON_UNAUTHORIZED, R.string.mobile_common_bec_common_unauthorized);
        tips.put(BusinessErrorCode.BEC_COMMON_SERVER_ERROR, R.string.mobile_common_bec_common_server_error);
        // Several codes share one message: an unavailable service reads as a server error, and the
        // network-not-available code below reads as an unusual connection.
        tips.put(BusinessErrorCode.BEC_COMMON_SERVICE_UNAVAILABLE, R.string.mobile_common_bec_common_server_error);
        tips.put(BusinessErrorCode.BEC_COMMON_TIME_OUT, R.string.mobile_common_bec_common_time_out);
        tips.put(BusinessErrorCode.BEC_COMMON_CONNECT_UNUSUAL, R.string.mobile_common_bec_common_network_unusual);
        tips.put(BusinessErrorCode.BEC_COMMON_NETWORK_NOT_AVAILABLE, R.string.mobile_common_bec_common_network_unusual);
        tips.put(BusinessErrorCode.BEC_COMMON_EXPIRE, R.string.mobile_common_bec_common_expire);
        tips.put(BusinessErrorCode.BEC_USER_NAME_EXIST, R.string.mobile_common_bec_user_name_exist);
        tips.put(BusinessErrorCode.BEC_USER_PHONE_EXIST, R.string.mobile_common_bec_user_phone_exist);
        tips.put(BusinessErrorCode.BEC_USER_FREEZE, R.string.mobile_common_bec_user_freeze);
        tips.put(BusinessErrorCode.BEC_USER_PASSWORD_ERROR, R.string.mobile_common_bec_user_password_error);
        tips.put(BusinessErrorCode.BEC_USER_GET_VALIDCODE_TOO_MANY, R.string.mobile_common_bec_user_valid_code_too_many);
        tips.put(BusinessErrorCode.BEC_USER_NOT_EXIST, R.string.mobile_common_bec_user_not_exist);
        tips.put(BusinessErrorCode.BEC_USER_INVALID_VALID_CODE, R.string.mobile_common_bec_user_invalid_valid_code);
        tips.put(BusinessErrorCode.BEC_VALID_CODE_EXPIRED, R.string.mobile_common_bec_valid_code_expired);
        tips.put(BusinessErrorCode.BEC_ACCOUNT_CANCELED, R.string.mobile_common_bec_account_canceled);
    }

    @Override
    public Map<Integer, Integer> provideTipStrRes() {
        // The live map itself is returned, so a caller's changes to it affect every later lookup.
        return tips;
    }
}
