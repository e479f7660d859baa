/*
 * Helpers for push handling: deciding whether a push data map should be handled, reading the login
 * flag from preferences, and clearing notifications along with the notificationMap. Source
 * detection parses JSON text that is either an object or an array, using the array's first
 * element. It then compares the message-source field, ignoring case, with the SYSTEM or USER enum
 * name.
 */
package com.mm.android.messagemodule.utils;

import android.app.NotificationManager;
import android.content.Context;
import android.text.TextUtils;

import com.tellaza.base.preference.PreferencesUtil;
import com.lc.btl.lf.helper.JsonHelper;
import com.mm.android.messagemodule.push.constants.MessageConstant;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MessageModuleUtils {
    /**
     * Static and shared; clearAllMessageNotification empties it when it cancels every
     * notification.
     */
    public static Map<Integer, Integer> notificationMap = new HashMap<>();

    public static boolean checkValidPushData(Map<String, String> data) {
        if (data == null) {
            return false;
        }
        // The map is turned into JSON so the string-based source checks can read it. A source of
        // "System" or "user" in any case passes; otherwise only the SKIP key decides.
        String content = JsonHelper.toJSONString(data);
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        if (isSystemPush(content)) {
            return true;
        }
        if (isUserPush(content)) {
            return true;
        }
        return data.containsKey(MessageConstant.SKIP);
    }

    /**
     * 清除所有消息通知
     *
     * @param context
     */
    public static void clearAllMessageNotification(Context context) {
        if (context == null) {
            return;
        }
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
        notificationMap.clear();
    }

    public static boolean isLogined() {
        // Stored app-status flag, false when nothing has been saved.
        return PreferencesUtil.getInstance().getAppStatusBoolean("isLogin", false);
    }

    public static boolean isSystemPush(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        boolean isSystemMsg = false;
        JSONObject jsonObj = null;
        try {
            // A missing source key, an empty array, or a first element that is not an object
            // throws JSONException, which is caught, so the result is false.
            Object obj = new JSONTokener(content).nextValue();
            if (obj instanceof JSONArray) {
                jsonObj = ((JSONArray) (obj)).getJSONObject(0);
            } else if (obj instanceof JSONObject) {
                jsonObj = (JSONObject) obj;
            }
            if (jsonObj != null && MessageConstant.MsgSourceType.SYSTEM.name().equalsIgnoreCase(jsonObj.getString(MessageConstant.MSG_SOURCE)))
                isSystemMsg = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return isSystemMsg;
    }

    public static boolean isUserPush(String content) {
        if (TextUtils.isEmpty(content)) {
            return false;
        }
        boolean isUserMsg = false;
        JSONObject jsonObj = null;
        try {
            // Same parsing as isSystemPush; only the expected source name differs.
            Object obj = new JSONTokener(content).nextValue();
            if (obj instanceof JSONArray) {
                jsonObj = ((JSONArray) (obj)).getJSONObject(0);
            } else if (obj instanceof JSONObject) {
                jsonObj = (JSONObject) obj;
            }
            if (jsonObj != null && MessageConstant.MsgSourceType.USER.name().equalsIgnoreCase(jsonObj.getString(MessageConstant.MSG_SOURCE)))
                isUserMsg = true;
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return isUserMsg;
    }
}
