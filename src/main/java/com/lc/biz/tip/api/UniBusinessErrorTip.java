/*
 * Resolves display text for a BusinessException by the same rules as BusinessErrorTip.getErrorTip:
 * empty text without a Context, the exception's description for the special code or when
 * non-empty, otherwise the resource from BusinessErrorTip.getErrorTipInt.
 */
package com.lc.biz.tip.api;

import android.content.Context;
import android.text.TextUtils;

import com.lc.stl.exception.BusinessException;

public class UniBusinessErrorTip {

    /**
     * 获取BusinessException提示信息
     */
    public static String getErrorTip(BusinessException ie, Context context) {
        if (context == null) {
            return "";
        }

        if (ie.errorCode == BusinessErrorCode.BEC_REQUEST_ERROR_REMAIN) {
            //错误码为23001时，直接将错误消息显示给用户
            return ie.errorDescription;
        } else if (!TextUtils.isEmpty(ie.errorDescription)) {
            return ie.errorDescription;
        } else {
            return context.getString(BusinessErrorTip.getErrorTipInt(ie.errorCode));
        }
    }
}
