/*
 * Classifies business error codes as authorization failures by matching string or integer codes
 * against fixed tables, and maps a string code to its integer counterpart through the shared array
 * index.
 */
package com.lc.biz.tip.api;

import android.text.TextUtils;

public class BusinessAuthUtil {

    /**
     * Each entry pairs by index with failedAuthIntCodes, so both arrays must keep the same length
     * and order.
     */
    public static final String[] failedAuthCodes = {"401", "1107", "2004", "1112", "11006", "11007", "11010", "11012", "12000", "12001", "12002", "12312"};
    public static final int[] failedAuthIntCodes = {3, 2008, 13, 2027, 3, 3, 3, 3, 3, 13, 2027, 2031}; //注意别让两个数组数量不同了

    /**
     * 根据错误码判断业务权限验证是否失败了
     */
    public static boolean isAuthFailed(String errorCode) {
        for (String code : failedAuthCodes) {
            if (TextUtils.equals(errorCode, code)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 根据错误码判断业务权限验证是否失败了
     */
    public static boolean isAuthFailed(int errorCode) {
        for (int code : failedAuthIntCodes) {
            if (errorCode == code) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回权限对应的错误码
     */
    public static int getAuthIntCode(String errorCode) {
        // No match leaves pos at 0, so an unknown code returns 3; "2004" sits at index 2 and
        // returns 13.
        int pos = 0;
        for (int i = 0; i < failedAuthCodes.length; i++) {
            if (TextUtils.equals(errorCode, failedAuthCodes[i])) {
                pos = i;
            }
        }
        return failedAuthIntCodes[pos];
    }
}
