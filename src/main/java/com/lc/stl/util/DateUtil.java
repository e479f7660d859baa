package com.lc.stl.util;

import java.util.Date;
import java.util.Locale;

public final class DateUtil {
    /**
     * How long ago the date was, in words: "just now", "5 minutes ago", "2 hours ago", "3 days
     * ago".
     */
    public static String getTimeDiffDesc(Date date) {
        long minutes = (System.currentTimeMillis() - date.getTime()) / 60000;
        if (minutes < 1) {
            return "just now";
        }
        if (minutes < 60) {
            return String.format(Locale.ENGLISH, "%d minutes ago", minutes);
        }
        if (minutes < 24 * 60) {
            return String.format(Locale.ENGLISH, "%d hours ago", minutes / 60);
        }
        return String.format(Locale.ENGLISH, "%d days ago", minutes / (24 * 60));
    }
}
