package com.lc.btl.lf.util;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date parsing and formatting with US-locale patterns.
 */
public final class TimeUtils {

    public static DateFormat getDateFormatWithUS(String pattern) {
        return new SimpleDateFormat(pattern, Locale.US);
    }

    /**
     * Parses the text with the pattern in the default time zone; null when it doesn't match.
     */
    public static Date stringToDate(String text, String pattern) {
        try {
            return getDateFormatWithUS(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Epoch milliseconds of an ISO-8601 time such as "2024-05-01T08:30:00Z",
     * "2024-05-01T08:30:00.250+08:00" or "2024-05-01T08:30:00" (local time); 0 when it can't be
     * read.
     */
    public static long changeTimeStrToStamp(String timeStr) {
        String[] patterns = {"yyyy-MM-dd'T'HH:mm:ss.SSSXXX", "yyyy-MM-dd'T'HH:mm:ssXXX",
                "yyyy-MM-dd'T'HH:mm:ss.SSS", "yyyy-MM-dd'T'HH:mm:ss"};
        for (String pattern : patterns) {
            Date date = stringToDate(timeStr, pattern);
            if (date != null) {
                return date.getTime();
            }
        }
        return 0;
    }

    /**
     * Offset of the default time zone from UTC now, in minutes (east positive).
     */
    public static int getTimeOffset() {
        return TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000;
    }
}
