/*
 * Alert payload of a push message; its newline-separated body is turned lazily into a notification
 * title, content and date.
 */
package com.mm.android.messagemodule.push.bean;

import android.text.TextUtils;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;

public class Alert implements Serializable {

    public String body;

    private NotificationBody notification;

    @JSONField(name = "launch-image")
    public String launchImage;


    public final NotificationBody createNotification() {
        if (TextUtils.isEmpty(body)) {
            return null;
        }
        String title = "未知报警";
        String content = "未知报警";
        String date = "";
        // Without a newline, both fields keep the placeholder text. "Door\nOpened\n10:00" gives
        // Door, Opened, 10:00; "Door\n" splits to one element because trailing empties are
        // dropped, so content keeps the placeholder.
        if (body.contains("\n")) {
            String[] infoSplit = body.split("\n");
            title = infoSplit[0];
            if (infoSplit.length > 1) {
                content = infoSplit[1];
            }
            if (infoSplit.length > 2) {
                date = infoSplit[2];
            }
        }
        return new NotificationBody(title, content, date);
    }

    public NotificationBody getNotification() {
        if (notification != null) {
            return notification;
        }
        // An empty body yields null, which is not cached and is recomputed on each call.
        if (body != null) {
            notification = createNotification();
        }
        return notification;
    }
}
