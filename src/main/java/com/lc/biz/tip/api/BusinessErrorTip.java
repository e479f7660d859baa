/*
 * Turns business error codes into user-facing tip text. getErrorTipInt looks a code up in the
 * resource map from BizErrorTipProvider and falls back to a common tip. The two getErrorTip
 * overloads resolve that resource through a Context, and the exception overload prefers the
 * exception's own description.
 */
package com.lc.biz.tip.api;

import android.content.Context;
import android.text.TextUtils;

import com.lc.stl.exception.BusinessException;
import com.lc.stl.helper.BuildHelper;

import java.util.Map;

import unnamed.BizErrorTipProvider;

public class BusinessErrorTip {
    /**
     * 获取错误码提示信息
     */
    public static String getErrorTip(int errorCode, Context context) {
        // With no Context no resource can be resolved, so an empty string is returned instead.
        if(context==null) {
            return "";
        }
        int tipID = getErrorTipInt(errorCode);
        return context.getString(tipID);
    }

    /**
     * 返回错误码对应的提示文案，未在 provideTipStrRes() 中定义时返回通用提示文案（调试包中打印异常）
     */
    public static int getErrorTipInt(int errorCode) {
        int resID;
        resID = R.string.mobile_common_bec_common_tip;
        try {
            // A code with no entry keeps the common tip (a debug build prints a stack trace for it),
            // and any failure from the provider is swallowed here.
            Map<Integer, Integer> map = BizErrorTipProvider.get().provideTipStrRes();
            if (map != null) {
                Integer res = map.get(errorCode);
                if (res != null) {
                    resID = res;
                } else if (BuildHelper.isDebug()) {
                    throw new NullPointerException("errorCode 未定义提示信息！！！");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resID;
    }

    /**
     * 获取BusinessException提示信息
     */
    public static String getErrorTip(BusinessException ie, Context context) {
        if (context == null)
            return "";

        // The special code and a non-empty description both return the description unchanged; only
        // an empty description falls through to the code's mapped resource.
        if (ie.errorCode == BusinessErrorCode.BEC_REQUEST_ERROR_REMAIN) {
            //错误码为23001时，直接将错误消息显示给用户
            return ie.errorDescription;
        } else if(!TextUtils.isEmpty(ie.errorDescription)){
            return ie.errorDescription;
        } else {
            return context.getString(getErrorTipInt(ie.errorCode));
        }
    }

}
