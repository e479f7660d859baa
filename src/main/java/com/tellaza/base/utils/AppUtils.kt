/*
 * Static helpers on a companion object that read device and app facts: phone model, SDK level,
 * locale-based language codes, the heap ceiling, this package's version, and whether an executable
 * su file exists. The class is never instantiated, so every member is reached through AppUtils
 * directly. Both language methods pick their locale the same way: the first LocaleList entry on
 * API 24 and up, or the configuration locale on older releases. The root check runs a fixed list
 * of system folders first, then each folder in PATH.
 */
package com.tellaza.base.utils

import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.LocaleList
import android.text.TextUtils
import java.io.File
import java.util.Locale

class AppUtils {
    /**
     * Throwing here stops even reflective construction, since only the companion members are meant
     * to be used.
     */
    private constructor() {
        throw Error("Do not need instantiate!")
    }

    companion object {
        const val DEBUG = true
        const val TAG = "AppUtils"
        fun getMobileModel(): String {
            val model = Build.MODEL ?: return ""
            // The predicate strips every leading and trailing character whose code is at or below
            // a space, so control characters go as well as blanks.
            return model.trim { it <= ' ' }
        }

        val sdkVersion: Int
            get() = Build.VERSION.SDK_INT

        fun getAppLanguage(context: Context): String {
            var locale: Locale? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // An empty LocaleList leaves locale null, and the method then returns "en".
                if (LocaleList.getDefault().size() > 0) {
                    locale = LocaleList.getDefault()[0]
                }
            } else {
                locale = context.resources.configuration.locale
            }
            // A null locale gives "en", but a locale whose language is an empty string returns
            // that empty string.
            return locale?.language ?: "en"
        }

        val maxMemory: Long
            get() = Runtime.getRuntime().maxMemory() / 1024
        val appId: String
            get() = "installer"

        /**
         * 获取系统语言环境
         */
        fun getLanguage(context: Context): String {
            // With no usable locale the result falls back to "en_US".
            var countryCode = "US"
            var languageCode = "en"
            var locale: Locale? = null
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                if (LocaleList.getDefault().size() > 0) {
                    locale = LocaleList.getDefault()[0]
                }
            } else {
                locale = context.resources.configuration.locale
            }
            // A locale with no country keeps "US", so plain French gives "fr_US".
            if (locale != null && !TextUtils.isEmpty(locale.country)) {
                countryCode = locale.country
            }
            if (locale != null) {
                languageCode = locale.language
            }
            if (!TextUtils.isEmpty(languageCode)) {
                // A tag such as "zh-CN" held in the language field is split, giving "zh" and "CN";
                // the hyphen check ensures split[1] exists.
                if (languageCode.contains("-")) { //处理特殊
                    val split = languageCode.split("-").toTypedArray()
                    languageCode = split[0]
                    countryCode = split[1]
                }
            } else {
                // Reached only when the language is empty, so the result is "en" with the current
                // country.
                languageCode = "en"
                if (locale != null && !TextUtils.isEmpty(locale.language)) {
                    languageCode = locale.language
                }
            }
            //zh
            if ("zh".equals(languageCode, ignoreCase = true) && locale != null) {
                // Chinese is mapped by script: a tag such as "zh-Hant-TW" returns "zh_TW" and
                // "zh-Hans" returns "zh_CN"; a tag with no script falls through to
                // language_country.
                if (locale.toLanguageTag().startsWith("zh-Hant")) {
                    return "zh_TW"
                }
                if (locale.toLanguageTag().startsWith("zh-Hans")) {
                    return "zh_CN"
                }
            }
            return "${languageCode}_$countryCode"
        }

        fun getVerCode(context: Context): Int {
            // -1 is returned when the package lookup throws.
            var verCode = -1
            try {
                val pName = context.packageName
                verCode = context.packageManager.getPackageInfo(pName, 0).versionCode
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            return verCode
        }

        fun getVerName(context: Context): String {
            var verName: String? = ""
            try {
                val pName = context.packageName
                verName = context.packageManager.getPackageInfo(pName, 0).versionName
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            // A null versionName also becomes "".
            return verName ?: ""
        }

        val isRootSystem: Boolean
            get() = hasSuBinary() || hasSuInPath()

        // 在 PATH 的各目录中查找可执行的 su
        private fun hasSuInPath(): Boolean {
            val QUOTED_PATHS = pathDirs
            return try {
                for (i in QUOTED_PATHS.indices) {
                    val f = File(QUOTED_PATHS[i], "su")
                    // Prints every candidate path to standard output.
                    println("f.getAbsolutePath():" + f.absolutePath)
                    if (f.exists() && f.canExecute()) {
                        return true
                    }
                }
                false
            } catch (e: Exception) {
                false
            }
        }

        private val pathDirs: List<String>
            get() {
                val executedFilePath = System.getenv("PATH")
                // Splits on colons, so "/sbin:/system/bin" gives two folders; empty segments are
                // kept.
                val dirs = executedFilePath.split(":").toTypedArray()
                return listOf(*dirs)
            }

        // 在常见系统目录中查找可执行的 su
        private fun hasSuBinary(): Boolean {
            // Each entry ends in a slash, so adding "su" gives a full path.
            val QUOTED_PATHS = arrayOf("/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/")
            return try {
                for (i in QUOTED_PATHS.indices) {
                    val f = File(QUOTED_PATHS[i] + "su")
                    if (f.exists() && f.canExecute()) {
                        return true
                    }
                }
                false
            } catch (e: Exception) {
                e.printStackTrace()
                false
            }
        }
    }
}
