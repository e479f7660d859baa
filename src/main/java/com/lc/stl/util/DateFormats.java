/*
 * Shared date patterns held as interface constants, which are implicitly public static final, so
 * every caller formats and parses through the same instances under the Chinese locale.
 */
package com.lc.stl.util;

import java.text.SimpleDateFormat;
import java.util.Locale;

public interface DateFormats {

    SimpleDateFormat DATE_FULL_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    SimpleDateFormat YMD_HMS = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    /**
     * Month and day are not zero-padded here, so month 3 day 5 prints as 3月5日, unlike the padded
     * pattern below.
     */
    SimpleDateFormat YMD = new SimpleDateFormat("yyyy年M月d日", Locale.CHINA);
    SimpleDateFormat YMD_HMSMIL = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS", Locale.CHINA);
    SimpleDateFormat DATE_DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    SimpleDateFormat DATE_DATE_FORMAT_POIONT = new SimpleDateFormat("yyyy.MM.dd", Locale.CHINA);
    SimpleDateFormat DATE_MONTH_FORMAT = new SimpleDateFormat("MM月dd日", Locale.CHINA);
    SimpleDateFormat DATE_TIME_FORMAT = new SimpleDateFormat("HH:mm", Locale.CHINA);

}
