/*
 * Reports the default-locale calendar's raw time zone offset in whole seconds, with no
 * daylight-saving shift added.
 */
package com.tellaza.common.utils

import java.util.Calendar
import java.util.Locale

class TimeUtils {

    companion object {
        /**
         * 获取时区
         */
        fun getTimeZone(): Int {
            return Calendar.getInstance(Locale.getDefault()).get(Calendar.ZONE_OFFSET) / 1000
        }
    }
}
