/*
 * Builds a push message from a JSON payload string parsed with fastjson. Top-level fields are
 * copied onto a new PushMessageImpl. An optional alert object becomes an Alert whose launch image
 * is replaced by the top-level one when that is non-empty. The raw string is kept as the content,
 * and unparseable input yields an empty message rather than null.
 */
package com.mm.android.messagemodule.push.parser;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.lc.lib.dispatch.util.JsonHelper;
import com.mm.android.messagemodule.push.bean.Alert;
import com.mm.android.messagemodule.push.bean.IPushMessage;
import com.mm.android.messagemodule.push.bean.PushMessageImpl;
import com.mm.android.messagemodule.push.constants.MessageConstant;

public class LCPushMessageParser implements IPushMessageParser {
    @Override
    public IPushMessage parser(String message) {
        PushMessageImpl pushMessage = new PushMessageImpl();

        JSONObject jsonObject = JsonHelper.fromJson(message, JSONObject.class);
        // Returning here leaves the content unset, so a failed parse gives a blank, non-null
        // message.
        if (jsonObject == null) {
            return pushMessage;
        }
        pushMessage.setMsgId(jsonObject.getString(MessageConstant.KEY_MSG_ID));
        pushMessage.setLogId(jsonObject.getString(MessageConstant.KEY_LOG_ID));
        pushMessage.setMsgType(jsonObject.getString(MessageConstant.KEY_MSG_TYPE));
        // getLongValue yields 0 when the time key is absent, while the getString calls yield null
        // for missing keys.
        pushMessage.setTime(jsonObject.getLongValue(MessageConstant.KEY_TIME));
        pushMessage.setSkipUrl(jsonObject.getString(MessageConstant.SKIP_URL));
        pushMessage.setMsgSource(jsonObject.getString(MessageConstant.MSG_SOURCE));
        pushMessage.setTitle(jsonObject.getString(MessageConstant.KEY_TITLE));
        pushMessage.setMsgLaunchImage(jsonObject.getString(MessageConstant.KEY_LAUNCH_IMAGE));

        JSONObject alertObj = jsonObject.getJSONObject(MessageConstant.KEY_ALERT);
        if (alertObj != null) {
            Alert alert = alertObj.toJavaObject(Alert.class);
            String msgLaunchImage = jsonObject.getString(MessageConstant.KEY_LAUNCH_IMAGE);
            if (!TextUtils.isEmpty(msgLaunchImage)) {
                alert.launchImage = msgLaunchImage;
            }
            pushMessage.setAlert(alert);
        }

        pushMessage.setContent(message);

        return pushMessage;
    }
}
