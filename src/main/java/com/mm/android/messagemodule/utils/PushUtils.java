/*
 * Push message helpers. One returns a message's type, turning null or empty into "". The other
 * turns a server time string, either ISO-like with a T or a plain number, into epoch milliseconds,
 * formatted and parsed back at whole-second precision.
 */
package com.mm.android.messagemodule.utils;

import android.text.TextUtils;

import com.lc.btl.lf.util.TimeUtils;
import com.mm.android.messagemodule.push.bean.IPushMessage;

import java.text.DateFormat;
import java.util.Date;

public class PushUtils {
    public static String getPaasMsgType(IPushMessage bean) {
        return getMsgType(bean);
    }

    private static String getMsgType(IPushMessage bean) {
        String type = bean.msgType();
        if (TextUtils.isEmpty(type)) {
            return "";
        }
        return type;
    }

    public static long getServerTime(String timeStr) {
        long ts = 0;
        if (timeStr != null && timeStr.length() > 0) {
            if (timeStr.contains("T")) {
                long timeStamp = TimeUtils.changeTimeStrToStamp(timeStr);
                Date date = new Date(timeStamp);
                // The pattern has no milliseconds, so this format-and-parse round trip drops any
                // sub-second part.
                DateFormat dateFormat = TimeUtils.getDateFormatWithUS("yyyy-MM-dd HH:mm:ss");
                String time = dateFormat.format(date);
                date = TimeUtils.stringToDate(time, "yyyy-MM-dd HH:mm:ss");
                ts = date.getTime();
            } else {
                try {
                    DateFormat dateFormat = TimeUtils.getDateFormatWithUS("yyyy-MM-dd HH:mm:ss");
                    long time = Long.parseLong(timeStr);
                    // values this small are taken as seconds
                    if (time <= 2640443618L) {
                        time *= 1000L;
                    }
                    Date date = new Date(time);
                    String timeback = dateFormat.format(date);
                    date = TimeUtils.stringToDate(timeback, "yyyy-MM-dd HH:mm:ss");
                    ts = date.getTime();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

            }
        }
        // Null, empty or non-numeric input leaves ts at 0, which stays 0. An input of "1700000000"
        // was already scaled above to 1700000000000 and passes unchanged.
        if (ts <= 2640443618L) {
            ts *= 1000L;
        }
        return ts;
    }
}
